/*
 * Opens the items list for the category tapped in CategoryListFragment's list, ignoring taps on
 * the header row.
 */
package com.alletix.app.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.alletix.app.MainActivity;
import com.alletix.app.objects.Category;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryListFragment fragment;
    CategoryItemClickListener(CategoryListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headerCount = 1;
        // Position 0 is the header added in CategoryListFragment, so adapter indexes are one
        // lower. For example, tapping position 3 opens categoryAdapter entry 2.
        if (position != 0) {
            int positionFixed = position - headerCount;
            Category category = fragment.categoryAdapter.getCategory(positionFixed);
            ItemsFragment itemsFragment = ItemsFragment.newInstance(ItemsType.CATEGORY, category.id, category.name, null);
            ((MainActivity)fragment.c()).switchFragment(itemsFragment);
        }
    }
}
