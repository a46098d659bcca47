/*
 * Opens the details screen for a tapped row. The list position is mapped through
 * adapter.getPostPosition before it is used as an index into items, so list rows and post indexes
 * are not assumed equal; the whole items list and that index go to DetailsFragment, which the host
 * activity switches to.
 */
package com.alletix.app.fragments;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener
{
    final ItemsFragment fragment;

    ItemClickListener(ItemsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        //Start post details
        DetailsFragment detailsFragment = DetailsFragment.newInstance(fragment.items, fragment.adapter.getPostPosition(position));
        fragment.activity.switchFragment(detailsFragment);
    }
}
