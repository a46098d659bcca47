/*
 * Contact form screen. a() binds the email, subject and content fields and hands them to
 * SendMessageListener, which validates them and calls sendMessage. sendMessage posts the three
 * values plus a token computed from their concatenation. SendMessageResponseHandler shows a
 * loading dialog while the request runs and a toast with the result. httpClient is created in d()
 * and reused for every send, so d() must have run before any tap.
 */
package com.alletix.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.alletix.app.R;
import com.alletix.app.adapter.MenuAdapter;
import com.alletix.app.utilities.Analytics;
import com.alletix.app.utilities.AppUtils;
import com.alletix.app.utilities.TokenGenerator;
import com.alletix.app.widgets.PersianEditText;
import com.alletix.app.widgets.TextViewWithImage;

public class ContactFragment extends BaseFragment {

    private AsyncHttpClient httpClient;

    public static ContactFragment newInstance() {
        return new ContactFragment();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity.menuAdapter.selectItem(MenuAdapter.contactItem);
        Analytics.trackScreen(c().getApplicationContext(), "Contact");

        View view = inflater.inflate(R.layout.fragment_contact, container, false);

        PersianEditText fragmentContactEmail = (PersianEditText) view.findViewById(R.id.fragment_contact_email);
        PersianEditText fragmentContactSubject = (PersianEditText) view.findViewById(R.id.fragment_contact_subject);
        PersianEditText fragmentContactContent = (PersianEditText) view.findViewById(R.id.fragment_contact_content);
        TextViewWithImage fragmentContactSend = (TextViewWithImage) view.findViewById(R.id.fragment_contact_send);

        fragmentContactSend.setOnClickListener(new SendMessageListener(this, fragmentContactEmail, fragmentContactSubject, fragmentContactContent));

        AppUtils.applyStyle(view.findViewById(R.id.fragment_contact_main_layout));
        return view;
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        //Create http client
        httpClient = new AsyncHttpClient();
        // Timeout in milliseconds, so one minute per send.
        httpClient.setTimeout(60000);
    }


    /**
     * Sends message to server
     * @param email who sent the message
     * @param subject messages's subject
     * @param content messages's content
     */
    void sendMessage(String email, String subject, String content) {

        RequestParams params = new RequestParams();
        params.put("subject",subject);
        params.put("email", email);
        params.put("content", content);
        // The token input is subject, then email, then content, joined without separators. For
        // example, "s", "e" and "c" give "sec", which is passed to TokenGenerator.generateToken.
        String token = subject + email + content;
        params.put("token", TokenGenerator.generateToken(token));

        // The handler shows its dialog and toasts on fragment.activity, so it is bound to this
        // fragment instance.
        httpClient.post("https://app-server.example/app/v1/send_message.php", params, new SendMessageResponseHandler(this));
    }
}
