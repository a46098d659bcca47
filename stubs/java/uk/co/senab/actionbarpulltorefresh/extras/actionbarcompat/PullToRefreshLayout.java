// Stand-in for ActionBar-PullToRefresh (uk.co.senab.actionbarpulltorefresh): the pullable layout.
package uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * A downward pull, while no visible child can scroll up, longer than scrollDistance of the
 * layout's height starts one refresh; setRefreshComplete ends it. Other touches reach the children.
 */
public class PullToRefreshLayout extends FrameLayout {
    private final int touchSlop;
    private OnRefreshListener listener;
    private float scrollDistance;
    private boolean refreshing;
    private boolean pulling;
    private float initialX, initialY;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Called by ActionBarPullToRefresh's setup. */
    public void setup(Options options, OnRefreshListener listener) {
        this.scrollDistance = options.scrollDistance;
        this.listener = listener;
    }

    /**
     * Only clears the flag; the library also hides its header view and progress bar, neither of
     * which this stub draws.
     */
    public void setRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                return move(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the touch: keep the gesture so a pull can still start.
                down(event);
                return listener != null && !refreshing;
            case MotionEvent.ACTION_MOVE:
                return move(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasPulling = pulling;
                pulling = false;
                return wasPulling;
        }
        return pulling;
    }

    private void down(MotionEvent event) {
        initialX = event.getX();
        initialY = event.getY();
        pulling = false;
    }

    /** Returns whether this gesture is a pull (and so belongs to the layout). */
    private boolean move(MotionEvent event) {
        if (listener == null) return false;
        float dy = event.getY() - initialY;
        if (!pulling && !refreshing && dy > touchSlop && dy > Math.abs(event.getX() - initialX) && childrenAtTop()) {
            pulling = true;
        }
        if (pulling && !refreshing && dy > scrollDistance * getHeight()) {
            refreshing = true;
            listener.onRefreshStarted(this);
        }
        return pulling;
    }

    /**
     * Every visible child is checked here, while the library checks only the views the setup
     * wizard marked as pullable.
     */
    private boolean childrenAtTop() {
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child.getVisibility() == View.VISIBLE && child.canScrollVertically(-1)) return false;
        }
        return true;
    }
}
