/*
 * A deferred menu selection, posted once the drawer closes. It marks the entry in the menu
 * adapter, then switches to the fragment the entry supplies.
 */
package com.alletix.app;

import com.alletix.app.objects.ListEntry;

class SelectItemTask implements Runnable {
    final MainActivity activity;
    final ListEntry item;

    SelectItemTask(MainActivity activity, ListEntry item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        activity.menuAdapter.selectItem(item);
        activity.switchFragment(item.getFragment());
    }

}
