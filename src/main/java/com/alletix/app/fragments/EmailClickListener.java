/*
 * Click handler for the about screen's developer row: it builds an ACTION_SENDTO intent with a
 * mailto URI, wraps it in a chooser so the user picks an email app, and hands the chooser to the
 * fragment's a().
 */
package com.alletix.app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class EmailClickListener implements View.OnClickListener
{
    final AboutFragment fragment;

    EmailClickListener(AboutFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        //To open email app
        Intent sendMailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "developer@mail.example", null));
        fragment.a(Intent.createChooser(sendMailIntent, "ارسال ایمیل"));
    }
}
