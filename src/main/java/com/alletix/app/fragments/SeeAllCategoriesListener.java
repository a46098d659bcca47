/*
 * Opens the items list for the tab's main category when the header's see-all view is tapped.
 * mainCategory is only set once the fragment's d() has run.
 */
package com.alletix.app.fragments;

import android.view.View;

import com.alletix.app.MainActivity;

class SeeAllCategoriesListener implements View.OnClickListener {
    final CategoryListFragment fragment;
    SeeAllCategoriesListener(CategoryListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ItemsFragment itemsFragment = ItemsFragment.newInstance(ItemsType.CATEGORY, fragment.mainCategory.id, fragment.mainCategory.name, null);
        ((MainActivity)fragment.c()).switchFragment(itemsFragment);
    }
}
