/*
 * Receives the reply for one fetchPosts call and applies it to the shared ItemsFragment state.
 * refresh and loadMore are the flags fetchPosts was called with: a first load or refresh replaces
 * items, ads, step and the cache entry, while a page is appended unless its text equals
 * lastResponse, which marks the end. Every outcome clears loading and, for a refresh, closes the
 * pull indicator.
 */
package com.alletix.app.fragments;

import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class ItemsResponseHandler extends JsonHttpResponseHandler
{
    final boolean refresh;
    final boolean loadMore;
    final ItemsFragment fragment;

    ItemsResponseHandler(ItemsFragment fragment, boolean refresh, boolean loadMore){
        this.fragment = fragment;
        this.refresh = refresh;
        this.loadMore = loadMore;
    }

    @Override
    public void onStart()
    {
        // Only a first load swaps the screen for the loading view; refreshes and pages keep the
        // list visible.
        if(!refresh && !loadMore)
        {
            fragment.showLoading();
        }

        // Blocks the scroll listener from starting a page while a first load or refresh is
        // running.
        fragment.loading = true;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response)
    {
        //Parse JSON
        ArrayList newItems = ItemsFragment.parsePostItems(response);

        // A first load or refresh resets page to 1, so the next paging request asks for page 2.
        if(!loadMore)
        {
            fragment.items = newItems;

            fragment.ads = fragment.parseAds(response);
            fragment.step = fragment.parseStep(response);

            fragment.adapter.setPosts(fragment.items, fragment.ads, fragment.step);

            fragment.page = 1;

            fragment.cache.save(fragment.cacheKey, response.toString());

            fragment.lastResponse = response.toString();
        }
        else
        {
            // A page whose JSON text equals the previous reply is taken as the end: endReached
            // stops further paging and page stays unchanged.
            if(fragment.lastResponse != null && fragment.lastResponse.equals(response.toString()))
            {
                fragment.endReached = true;

                fragment.progressBar.setVisibility(View.GONE);
            }
            else
            {
                fragment.lastResponse = response.toString();

                // addPosts returns the combined list, which becomes items so the detail screen and
                // the empty check see every page.
                fragment.items = fragment.adapter.addPosts(newItems);
                fragment.page++;
            }
        }

        if(fragment.items.size() == 0)
        {
            fragment.showEmpty();
        }
        else
        {
            fragment.showContent();
        }

        if(refresh)
            fragment.pullToRefreshLayout.setRefreshComplete();

        fragment.progressBar.setVisibility(View.GONE);

        fragment.loading = false;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response)
    {
        // The three failure overloads share this handling for object, array and text replies; a
        // failed page leaves the list on screen.
        if(!loadMore)
        {
            fragment.showNoConnection();
        }

        if(refresh)
            fragment.pullToRefreshLayout.setRefreshComplete();

        fragment.loading = false;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray response)
    {
        if(!loadMore)
        {
            fragment.showNoConnection();
        }

        if(refresh)
            fragment.pullToRefreshLayout.setRefreshComplete();

        fragment.loading = false;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable)
    {
        if(!loadMore)
        {
            fragment.showNoConnection();
        }

        if(refresh)
            fragment.pullToRefreshLayout.setRefreshComplete();

        fragment.loading = false;
    }
}
