/*
 * Drives paging for non-favorite lists. When the last row is visible it shows the footer bar if
 * online and not at the end, and calls fetchPosts(false, true) if no request is running and a
 * first page exists (page not 0); otherwise it hides the bar.
 */
package com.alletix.app.fragments;

import android.view.View;
import android.widget.AbsListView;

import com.alletix.app.utilities.AppUtils;

class ItemsScrollListener implements AbsListView.OnScrollListener
{
    final ItemsFragment fragment;

    ItemsScrollListener(ItemsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) { }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if(totalItemCount != 0 && (firstVisibleItem + visibleItemCount == totalItemCount))
        {
            if(AppUtils.isConnected(fragment.activity.getApplicationContext()) && !fragment.endReached)
            {
                fragment.progressBar.setVisibility(View.VISIBLE);
            }

            if (!fragment.loading && AppUtils.isConnected(fragment.activity.getApplicationContext()) && !fragment.endReached && fragment.page != 0)
            {
                // Set before the call so repeated onScroll events at the same end position cannot
                // start a second request; the handler or the offline branch of fetchPosts clears
                // it.
                fragment.loading = true;

                fragment.fetchPosts(false, true);
            }
        }
        else
        {
            fragment.progressBar.setVisibility(View.GONE);
        }
    }
}
