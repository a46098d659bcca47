/*
 * Audio button click handler: hands the activity, the fragment's post and the header view captured
 * at construction to the media player service's startPlayback.
 */
package com.alletix.app.fragments;

import android.view.View;

class AudioButtonClickListener implements View.OnClickListener {
    final PostDetailsFragment fragment;
    final View anchorView;

    AudioButtonClickListener(PostDetailsFragment fragment,
                             View anchorView) {
        this.fragment = fragment;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.mediaPlayer.service.startPlayback(fragment.activity, fragment.post, anchorView);
    }
}
