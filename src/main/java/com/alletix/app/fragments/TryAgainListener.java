/*
 * Retries the categories request when tryAgainButton is tapped. loadCategories checks connectivity
 * again before posting.
 */
package com.alletix.app.fragments;

import android.view.View;

class TryAgainListener implements View.OnClickListener{
    final CategoriesFragment fragment;

    TryAgainListener(CategoriesFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // tries to load categories again
        fragment.loadCategories();
    }
}
