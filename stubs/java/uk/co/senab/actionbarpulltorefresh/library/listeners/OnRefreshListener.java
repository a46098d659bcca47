// Stand-in for ActionBar-PullToRefresh (uk.co.senab.actionbarpulltorefresh): the refresh callback.
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {
    void onRefreshStarted(View view);
}
