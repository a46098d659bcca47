/*
 * Click handler for the post title: the fragment starts an ACTION_VIEW intent for the post's link,
 * so the system picks an app that can open it.
 */
package com.alletix.app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SourceLinkClickListener implements View.OnClickListener {
    final PostDetailsFragment fragment;

    SourceLinkClickListener(PostDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse(fragment.post.link);
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

}
