/*
 * When the search field loses focus, calls ah.c on the activity's search item and clears the query
 * without submitting. Gaining focus does nothing.
 */
package com.alletix.app;

import android.support.v4.view.ah;
import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener{
    final MainActivity activity;

    SearchFocusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(!hasFocus){
            ah.c(activity.searchMenuItem);
            activity.searchView.setQuery("", false);
        }
    }
}
