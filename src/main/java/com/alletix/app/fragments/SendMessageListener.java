/*
 * Validates the contact form on tap and passes it to ContactFragment.sendMessage only when both
 * subject and content are non-empty.
 */
package com.alletix.app.fragments;

import android.view.View;

import com.alletix.app.widgets.PersianEditText;

class SendMessageListener implements View.OnClickListener {
    final ContactFragment fragment;
    final PersianEditText emailField;
    final PersianEditText subjectField;
    final PersianEditText contentField;

    SendMessageListener(ContactFragment fragment,
                                 PersianEditText emailField,
                                 PersianEditText subjectField,
                                 PersianEditText contentField){
        this.fragment = fragment;
        this.emailField = emailField;
        this.subjectField = subjectField;
        this.contentField = contentField;
    }

    @Override
    public void onClick(View v) {
        String email = emailField.getText().toString();
        String subject = subjectField.getText().toString();
        String content = contentField.getText().toString();

        boolean error = false;

        // Both fields are checked before deciding, so each empty field shows its own error at
        // once. Email is not checked and may be sent empty.
        if (subject.equals("")) {
            subjectField.setError("\u0645\u0648\u0636\u0648\u0639 \u0627\u0644\u0632\u0627\u0645\u06cc \u0627\u0633\u062a!");
            error = true;
        }

        // The test is exact equality with "", so whitespace-only text counts as filled and passes.
        if (content.equals("")) {
            contentField.setError("\u0645\u062a\u0646 \u0627\u0644\u0632\u0627\u0645\u06cc \u0627\u0633\u062a!");
            error = true;
        }

        if (!error) {
            fragment.sendMessage(email, subject, content);
        }
    }
}
