/*
 * Listens to DetailsFragment's pager. A page selection calls selectPosition, and scroll progress
 * blends the action bar alpha between the current value and the alpha of the neighbour page being
 * dragged in.
 */
package com.alletix.app.fragments;

import android.support.v4.view.da;

class DetailsPageChangeListener implements da {
    final DetailsFragment fragment;
    DetailsPageChangeListener(DetailsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void a(int position) {
        fragment.selectPosition(position);
    }

    @Override
    public void a(int position, float offsetFraction, int offsetPx) {
        // An offset of 0 means the pager is resting exactly on a page, so nothing is blended.
        if (offsetFraction != 0) {
            PostDetailsFragment neighbour;
            float alpha;
            // When position equals currentPosition, the drag is toward the next page and alpha
            // grows with the offset. Otherwise position is the previous page and alpha is 1 -
            // offset. For example, an offset of 0.25 toward a neighbour at 200 with the bar at 100
            // gives 0.25*200 + 0.75*100 = 125.
            if (position == fragment.currentPosition) {
                neighbour = (PostDetailsFragment) fragment.pagerAdapter.getCachedFragment(fragment.currentPosition + 1);
                alpha = offsetFraction;
            } else {
                neighbour = (PostDetailsFragment) fragment.pagerAdapter.getCachedFragment(fragment.currentPosition - 1);
                alpha = 1 - offsetFraction;
            }
            // blends the neighbour page's alpha with the current action bar alpha
            int newAlpha = (int) Math.abs((alpha * neighbour.actionBarAlpha)
                    + ((1 - alpha) * fragment.activity.actionBarController.getAlpha()));
            // The result is clamped to the 0 to 255 range before it is applied.
            if (newAlpha <= 0) {
                newAlpha = 0;
            } else if (newAlpha > 255) {
                newAlpha = 255;
            }
            fragment.activity.actionBarController.setBackgroundAlpha(newAlpha, false);
        }
    }

    @Override
    public void b(int state) {
    }
}
