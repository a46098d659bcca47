/*
 * Drives the post screen's scrolling: every scroll event updates the action bar fade, and reaching
 * the last row requests the next comments page. The fragment loads the first page itself, so this
 * listener loads only once commentsPage is at least 1.
 */
package com.alletix.app.fragments;

import android.view.View;
import android.widget.AbsListView;

import com.alletix.app.utilities.AppUtils;

class CommentsScrollListener implements AbsListView.OnScrollListener {
    final PostDetailsFragment fragment;

    CommentsScrollListener(PostDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int totalVisibleItems,
                         int totalItems) {
        fragment.updateActionBarAlpha(firstVisibleItem);

        // At the bottom of the list: load the next page of comments
        if (totalItems != 0 && (firstVisibleItem + totalVisibleItems) == totalItems) {
            // Reaching here means the list is at its end: the first visible index plus the visible
            // count equals the item count, e.g. 5 + 10 == 15. The bar is shown only after at least
            // one page has loaded.
            if (fragment.commentsPage >= 1 && AppUtils
                    .isConnected(fragment.activity.getApplicationContext()) &&
                    !fragment.endReached) {
                fragment.loadMoreProgressBar.setVisibility(View.VISIBLE);
            }

            if (!fragment.loading && AppUtils
                    .isConnected(fragment.activity.getApplicationContext()) && !fragment
                    .endReached &&
                    fragment.commentsPage != 0) {
                // loading is set before the request, so further scroll events that arrive before
                // the handler's onStart cannot start a duplicate load.
                fragment.loading = true;
                fragment.loadComments();
            }
        } else {
            fragment.loadMoreProgressBar.setVisibility(View.GONE);
        }
    }
}
