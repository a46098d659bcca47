/*
 * Routes a menu tap to MainActivity.selectMenuItem, looking up the entry by row position in the
 * static MenuAdapter.items array, so the list rows must follow that array's order.
 */
package com.alletix.app;

import android.view.View;
import android.widget.AdapterView;

import com.alletix.app.adapter.MenuAdapter;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    MenuItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.selectMenuItem(MenuAdapter.items[position]);
    }
}
