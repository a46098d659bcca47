/*
 * Reads the server's JSON reply to a comment submission and shows a long success toast when result
 * equals "1".
 */
package com.alletix.app.utilities;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.alletix.app.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class CommentSubmitResponseHandler extends JsonHttpResponseHandler
{
	final Context context;


	CommentSubmitResponseHandler(Context context)
	{
		super();
		this.context = context;
	}


	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response)
	{
		try
		{
			// Any other result shows nothing. A missing result key throws JSONException, which is
			// only printed.
			boolean sent = response.getString("result").equals("1");
			if (sent)
				Toast.makeText(context, context.getResources().getString(R.string.send_comment_success), Toast.LENGTH_LONG).show();
		}
		catch (JSONException exc)
		{
			exc.printStackTrace();
		}
	}
}
