/*
 * Click handler for the post's category label: uses the activity's switchFragment to replace the
 * current screen with an ItemsFragment of type CATEGORY, built from the category id and name
 * captured when the label was bound.
 */
package com.alletix.app.fragments;

import android.view.View;

import com.alletix.app.objects.Category;

class CategoryClickListener implements View.OnClickListener {
    final PostDetailsFragment fragment;
    final Category category;

    CategoryClickListener(PostDetailsFragment fragment, Category category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.switchFragment(ItemsFragment.newInstance(ItemsType.CATEGORY,
                category.id, category.name, null));
    }
}
