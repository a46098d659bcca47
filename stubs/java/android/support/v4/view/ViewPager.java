// Stand-in for the support library's android.support.v4.view.ViewPager: a small pager, one page a screen
// wide, no animation. Pages are the adapter's Fragments; a child view is a page's when it is that
// fragment's getView() (the fragment manager adds it with addView).
package android.support.v4.view;

import android.app.Fragment;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Unlike the library's pager, the current page is not saved with the instance state, so a
 * recreated pager starts at page 0.
 */
public class ViewPager extends ViewGroup
{
	private PagerAdapter adapter;
	private int curItem;
	private int offscreenLimit = 1;
	private da listener;
	/** Pages are built on the first measure, as the real pager does; until then setters only record. */
	private boolean laidOut;
	/** position -> the adapter's object of each page that exists */
	private final TreeMap<Integer, Object> items = new TreeMap<Integer, Object>();

	private final int touchSlop;
	private final int minFlingVelocity;
	private float downX, downY, originX, lastX;
	private long lastTime;
	private float velocity;
	private boolean dragging;
	private int dragPx;

	public ViewPager(Context context)
	{
		this(context, null);
	}

	public ViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
	}

	public void setAdapter(PagerAdapter newAdapter)
	{
		if (adapter != null)
		{
			for (Map.Entry<Integer, Object> entry : items.entrySet())
				adapter.a(this, entry.getKey(), entry.getValue());
			adapter.finishUpdate(this);
			adapter.pager = null;
		}
		items.clear();
		curItem = 0;
		adapter = newAdapter;
		if (adapter != null)
			adapter.pager = this;
		refresh();
	}

	public PagerAdapter getAdapter()
	{
		return adapter;
	}

	public int getCurrentItem()
	{
		return curItem;
	}

	/** Moves at once; reports the selection (when it changes) and a scroll to the listener. */
	public void setCurrentItem(int item)
	{
		if (adapter == null || adapter.b() <= 0)
			return;
		item = Math.max(0, Math.min(item, adapter.b() - 1));
		if (item == curItem)
			return;
		moveTo(item);
	}

	/** Pages within this distance of the current one exist (at least 1). */
	public void setOffscreenPageLimit(int limit)
	{
		offscreenLimit = Math.max(1, limit);
		refresh();
	}

	public void setOnPageChangeListener(da listener)
	{
		this.listener = listener;
	}

	void dataSetChanged()
	{
		if (curItem >= adapter.b())
			curItem = Math.max(0, adapter.b() - 1);
		refresh();
	}

	private void refresh()
	{
		if (laidOut)
		{
			populate();
			layoutPages();
		}
		else
			requestLayout();
	}

	private void moveTo(int item)
	{
		boolean changed = item != curItem;
		curItem = item;
		refresh();
		if (listener != null)
		{
			if (changed)
				listener.a(item);
			listener.a(item, 0f, 0);
		}
	}

	/** Builds the pages near the current one (the current first) and drops the others. */
	private void populate()
	{
		if (adapter == null)
			return;
		int count = adapter.b();
		Iterator<Map.Entry<Integer, Object>> it = items.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry<Integer, Object> entry = it.next();
			int position = entry.getKey();
			if (position >= count || Math.abs(position - curItem) > offscreenLimit)
			{
				it.remove();
				adapter.a(this, position, entry.getValue());
			}
		}
		if (count > 0)
		{
			addPage(curItem);
			for (int d = 1; d <= offscreenLimit && (curItem - d >= 0 || curItem + d < count); d++)
			{
				if (curItem - d >= 0)
					addPage(curItem - d);
				if (curItem + d < count)
					addPage(curItem + d);
			}
		}
		adapter.finishUpdate(this);
	}

	private void addPage(int position)
	{
		if (!items.containsKey(position))
			items.put(position, adapter.a(this, position));
	}

	/** The page position of a child view, or -1 when it is no page's view. */
	private int positionOf(View child)
	{
		for (Map.Entry<Integer, Object> entry : items.entrySet())
		{
			Object object = entry.getValue();
			if (object instanceof Fragment && ((Fragment) object).getView() == child)
				return entry.getKey();
		}
		return -1;
	}

	private int pageWidth()
	{
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	/** Each page full size at its slot relative to the current one; other children get no room. */
	private void layoutPages()
	{
		int width = pageWidth();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			int position = positionOf(child);
			if (position < 0)
			{
				// A child that is no page's view gets no room; the library's pager lays out decor
				// views, such as a title strip, at its edges.
				child.layout(0, 0, 0, 0);
				continue;
			}
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			int left = getPaddingLeft() + (position - curItem) * width;
			child.layout(left, getPaddingTop(), left + width, getPaddingTop() + height);
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		populate();
		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		laidOut = true;
		layoutPages();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		laidOut = false;
	}

	// Dragging: the pages follow the finger (scrollX); on release the pager moves to the
	// neighbour when dragged past half a page or flung, else back.

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (adapter == null || adapter.b() == 0)
			return false;
		switch (ev.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				startTouch(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				if (!dragging)
					checkDragStart(ev);
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (adapter == null || adapter.b() == 0)
			return false;
		// Only the first pointer is followed; the library's pager switches to another finger when
		// the active one lifts.
		switch (ev.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				startTouch(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				if (!dragging)
					checkDragStart(ev);
				if (dragging)
					dragTo(ev);
				break;
			case MotionEvent.ACTION_UP:
				if (dragging)
				{
					dragTo(ev);
					endDrag(true);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if (dragging)
					endDrag(false);
				break;
		}
		return true;
	}

	private void startTouch(MotionEvent ev)
	{
		downX = lastX = ev.getX();
		downY = ev.getY();
		lastTime = ev.getEventTime();
		velocity = 0;
		dragging = false;
		dragPx = 0;
	}

	private void checkDragStart(MotionEvent ev)
	{
		float dx = ev.getX() - downX;
		if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY))
		{
			dragging = true;
			originX = downX + (dx > 0 ? touchSlop : -touchSlop);
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			if (listener != null)
				listener.b(1);
		}
	}

	private void dragTo(MotionEvent ev)
	{
		float x = ev.getX();
		long time = ev.getEventTime();
		if (time > lastTime)
			velocity = (x - lastX) * 1000f / (time - lastTime);
		lastX = x;
		lastTime = time;

		int width = pageWidth();
		int dragged = (int) (x - originX);
		// No dragging past the first or the last page, nor more than a page.
		if (curItem == 0 && dragged > 0)
			dragged = 0;
		if (curItem == adapter.b() - 1 && dragged < 0)
			dragged = 0;
		dragged = Math.max(-width, Math.min(width, dragged));
		dragPx = dragged;
		scrollTo(-dragged, 0);

		if (listener != null && width > 0)
		{
			int scrolled = curItem * width - dragged;
			int position = scrolled / width;
			int offset = scrolled - position * width;
			listener.a(position, offset / (float) width, offset);
		}
	}

	private void endDrag(boolean released)
	{
		dragging = false;
		int target = curItem;
		if (released && dragPx != 0)
		{
			boolean next = dragPx < 0;
			boolean fling = Math.abs(velocity) > minFlingVelocity && (velocity < 0) == next;
			if (Math.abs(dragPx) > pageWidth() / 2 || fling)
				target += next ? 1 : -1;
		}
		dragPx = 0;
		scrollTo(0, 0);
		if (listener != null)
			listener.b(2);
		// Jumps at once; the library's pager animates there, staying in state 2 until the scroll
		// ends.
		moveTo(target);
		if (listener != null)
			listener.b(0);
	}
}
