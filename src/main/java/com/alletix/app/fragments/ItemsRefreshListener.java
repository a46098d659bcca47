/*
 * Pull-to-refresh callback that reloads the first page through fetchPosts with isRefreshing true,
 * keeping the list visible meanwhile.
 */
package com.alletix.app.fragments;

import android.view.View;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

class ItemsRefreshListener implements OnRefreshListener
{
    final ItemsFragment fragment;

    ItemsRefreshListener(ItemsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRefreshStarted(View view)
    {
        fragment.fetchPosts(true, false);
    }
}
