/*
 * Relays the categories request's callbacks to CategoriesFragment. It shows the loading panel at
 * start; on success it caches, parses and displays the data. Each of the three failure overloads
 * shows the no-connection panel.
 */
package com.alletix.app.fragments;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class CategoriesResponseHandler extends JsonHttpResponseHandler {
    final CategoriesFragment fragment;
    CategoriesResponseHandler(CategoriesFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onStart() {
        fragment.showLoading();
    }


    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray categoriesJSONArray) {
        // The raw text is saved before parsing, so even a payload that yields zero sections
        // replaces the previous cache and resets its freshness.
        fragment.categoriesCache.save(fragment.cacheKey, categoriesJSONArray.toString());
        fragment.parseCategories(categoriesJSONArray);
        // decides what to show base on the categories length
        if (fragment.categories.size() == 0)
            fragment.showEmpty();
        else
            fragment.showContent();
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray response) {
        fragment.showNoConnection();
    }



    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
        fragment.showNoConnection();
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, String res, Throwable e) {
        fragment.showNoConnection();
    }
}
