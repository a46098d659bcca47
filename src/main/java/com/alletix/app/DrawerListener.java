/*
 * Drawer callbacks for MainActivity that write its fields directly. They keep drawerOpen current,
 * run any pending menu selection once the drawer reports closed, and drive the menu icon and
 * action bar alpha from the slide offset.
 */
package com.alletix.app;

import android.support.v4.widget.v;
import android.view.View;

import com.balysv.materialmenu.i;

class DrawerListener extends v {
    final MainActivity activity;

    DrawerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View view) {
        activity.drawerOpen = false;
        if (activity.pendingAction != null) {
            // The task is posted rather than run inline, so the fragment switch happens on a later
            // pass of the main loop. Clearing the field means each selection runs once.
            activity.handler.post(activity.pendingAction);
            activity.pendingAction = null;
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        activity.drawerOpen = true;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // The value passed is the offset itself (0..1) when starting from closed, and 2 - offset
        // when starting open; for example, 0.7 becomes 1.3.
        activity.materialMenu.a(com.balysv.materialmenu.h.BURGER_ARROW, activity.drawerOpen ? 2 - slideOffset : slideOffset);
        int alphaDiff = Math.abs(255 - activity.actionBarController.getAlpha());
        // Moves the current alpha toward 255. For example, alpha 100 at offset 0.5 gives (int)(155
        // * 0.5) = 77, plus 100, which is 177.
        int alpha = (int) (alphaDiff * slideOffset) + activity.actionBarController.getAlpha();
        if (alpha > 255) alpha = 255;
        activity.actionBarController.setBackgroundAlpha(alpha, false);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // 0: the drawer is idle
        if (newState == 0) {
            if (activity.drawerOpen) {
                activity.materialMenu.a(i.ARROW);
            } else {
                activity.materialMenu.a(i.BURGER);
            }
        }
    }
}
