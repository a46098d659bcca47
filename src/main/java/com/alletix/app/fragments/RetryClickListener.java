/*
 * Retry button in the no-connection view: repeats a first load with both flags false, so the
 * loading view shows again.
 */
package com.alletix.app.fragments;

import android.view.View;

class RetryClickListener implements View.OnClickListener
{
    final ItemsFragment fragment;

    RetryClickListener(ItemsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.fetchPosts(false, false);
    }
}
