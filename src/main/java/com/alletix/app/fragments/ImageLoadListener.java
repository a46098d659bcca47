package com.alletix.app.fragments;

import android.view.View;

/**
 * Callback from the image loader. onSuccess() shows the shadow over the header image and
 * onError() hides it.
 */
class ImageLoadListener implements com.squareup.picasso.Callback {
    final PostDetailsFragment fragment;
    final View shadowView;

    ImageLoadListener(PostDetailsFragment fragment, View shadowView) {
        this.fragment = fragment;
        this.shadowView = shadowView;
    }

    @Override
    public void onSuccess() {
        shadowView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        shadowView.setVisibility(View.GONE);
    }
}
