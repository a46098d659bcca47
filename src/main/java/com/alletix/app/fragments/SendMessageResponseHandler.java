/*
 * Handles the send-message request. A loading dialog opens when the request starts, and each
 * result callback closes it. Success means the JSON object's "result" string is "1", which shows a
 * confirmation toast. Any other value only closes the dialog. A missing key or a failure shows the
 * request_failed toast.
 */
package com.alletix.app.fragments;

import android.app.Dialog;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.alletix.app.R;
import com.alletix.app.utilities.LoadingDialog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SendMessageResponseHandler extends JsonHttpResponseHandler {
    private Dialog dialog;
    final ContactFragment fragment;
    SendMessageResponseHandler(ContactFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onStart() {
        // Made in onStart, which runs at request start; the result callbacks dismiss it, so they
        // must not come without onStart first.
        dialog = LoadingDialog.show(fragment.activity);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            // getString throws when "result" is absent, and the catch turns that into the failure
            // toast. dismiss runs after either branch.
            if (response.getString("result").equals("1"))
                Toast.makeText(fragment.activity,
                        "\u067e\u06cc\u0627\u0645 \u0634\u0645\u0627 \u0627\u0631\u0633\u0627\u0644 \u0634\u062f", Toast.LENGTH_LONG)
                        .show();
        } catch (JSONException e) {
            Toast.makeText(fragment.activity, fragment.d().getString(R.string.request_failed), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
        dialog.dismiss();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
        // The JSON-body and text-body failure overloads behave the same: a failure toast, then the
        // dialog is closed.
        Toast.makeText(fragment.activity, fragment.d().getString(R.string.request_failed), Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String res, Throwable e) {
        Toast.makeText(fragment.activity, fragment.d().getString(R.string.request_failed), Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }
}
