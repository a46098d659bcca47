// Stand-in for the support library's android.support.v4.widget.DrawerLayout: the content is the child
// without a layout_gravity, the drawer the child with one (left/right/start/end). The drawer slides in
// over the content in a few steps posted to the main looper, reporting to the listener.
package android.support.v4.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * There is no touch or key handling. Unlike the support library's DrawerLayout, a drawer can't be
 * dragged in from the edge, closed by tapping the content, or closed with the back key; only h and
 * i move it.
 */
public class DrawerLayout extends ViewGroup
{
	/**
	 * A slide always takes four posted steps of a quarter each. The support library's DrawerLayout
	 * animates over time instead, with a drag helper.
	 */
	private static final float STEP = 0.25f;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final int minDrawerMargin;
	private v listener;

	public DrawerLayout(Context context)
	{
		this(context, null);
	}

	public DrawerLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public DrawerLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		minDrawerMargin = (int) (64 * context.getResources().getDisplayMetrics().density + 0.5f);
		// Drawers are drawn (and touched) above the content whatever their order in the layout.
		setChildrenDrawingOrderEnabled(true);
	}

	public void setDrawerListener(v listener)
	{
		this.listener = listener;
	}

	/** Opens the drawer. */
	public void h(View drawer)
	{
		// A child without a layout_gravity gets slid here like a drawer, where the support library
		// throws IllegalArgumentException.
		slideTo(drawer, 1f);
	}

	/** Closes the drawer. */
	public void i(View drawer)
	{
		slideTo(drawer, 0f);
	}

	/** Whether the drawer is open: true from onDrawerOpened until onDrawerClosed. */
	public boolean j(View drawer)
	{
		return ((LayoutParams) drawer.getLayoutParams()).open;
	}

	private void slideTo(View drawer, float target)
	{
		LayoutParams lp = (LayoutParams) drawer.getLayoutParams();
		if (lp.target == target)
			return;
		lp.target = target;
		if (!lp.moving)
		{
			lp.moving = true;
			if (listener != null)
				listener.onDrawerStateChanged(2);
			handler.post(new Slide(drawer));
		}
	}

	/** One step of a slide; posts itself again until the drawer reaches its target. */
	private class Slide implements Runnable
	{
		private final View drawer;

		Slide(View drawer)
		{
			this.drawer = drawer;
		}

		@Override
		public void run()
		{
			LayoutParams lp = (LayoutParams) drawer.getLayoutParams();
			lp.offset = lp.target > lp.offset ? Math.min(lp.target, lp.offset + STEP) : Math.max(lp.target, lp.offset - STEP);
			layoutDrawer(drawer);
			if (listener != null)
				listener.onDrawerSlide(drawer, lp.offset);
			if (lp.offset != lp.target)
			{
				handler.post(this);
				return;
			}
			lp.moving = false;
			if (lp.target == 1f && !lp.open)
			{
				lp.open = true;
				if (listener != null)
					listener.onDrawerOpened(drawer);
			}
			else if (lp.target == 0f && lp.open)
			{
				lp.open = false;
				if (listener != null)
					listener.onDrawerClosed(drawer);
			}
			if (listener != null)
				listener.onDrawerStateChanged(0);
		}
	}

	/** Keeps whether the drawer is open across a recreate, and opens it again on restore. */
	@Override
	protected Parcelable onSaveInstanceState()
	{
		Bundle state = new Bundle();
		state.putParcelable("super", super.onSaveInstanceState());
		for (int i = 0; i < getChildCount(); i++)
			if (isDrawer(getChildAt(i)) && j(getChildAt(i)))
				state.putInt("open", i);
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state)
	{
		Bundle bundle = (Bundle) state;
		super.onRestoreInstanceState(bundle.getParcelable("super"));
		if (bundle.containsKey("open"))
			h(getChildAt(bundle.getInt("open")));
	}

	private boolean isDrawer(View child)
	{
		return ((LayoutParams) child.getLayoutParams()).gravity != Gravity.NO_GRAVITY;
	}

	private boolean isRightDrawer(View child)
	{
		int gravity = Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity, getLayoutDirection());
		return (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The sizes are taken whatever the spec modes are. The support library's DrawerLayout
		// throws IllegalArgumentException unless both specs are EXACTLY.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int childHeight = MeasureSpec.makeMeasureSpec(Math.max(0, height - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY);
			if (isDrawer(child))
			{
				// Its own width, at most the parent's less 64dp.
				int max = Math.max(0, width - minDrawerMargin - lp.leftMargin - lp.rightMargin);
				int childWidth = lp.width == LayoutParams.WRAP_CONTENT
						? MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST)
						: MeasureSpec.makeMeasureSpec(lp.width >= 0 ? Math.min(lp.width, max) : max, MeasureSpec.EXACTLY);
				child.measure(childWidth, childHeight);
			}
			else
				child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - lp.leftMargin - lp.rightMargin), MeasureSpec.EXACTLY), childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			if (isDrawer(child))
				layoutDrawer(child);
			else
			{
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				child.layout(lp.leftMargin, lp.topMargin, lp.leftMargin + child.getMeasuredWidth(), lp.topMargin + child.getMeasuredHeight());
			}
		}
	}

	/** At its edge, offset * its width on screen (off-screen when closed). */
	private void layoutDrawer(View drawer)
	{
		LayoutParams lp = (LayoutParams) drawer.getLayoutParams();
		int width = drawer.getMeasuredWidth();
		int shown = (int) (width * lp.offset);
		int left = isRightDrawer(drawer) ? getWidth() - shown : shown - width;
		drawer.layout(left, lp.topMargin, left + width, lp.topMargin + drawer.getMeasuredHeight());
		invalidate();
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i)
	{
		// The content children first, then the drawers.
		int n = 0;
		for (int pass = 0; pass < 2; pass++)
			for (int c = 0; c < childCount; c++)
				if (isDrawer(getChildAt(c)) == (pass == 1) && n++ == i)
					return c;
		return i;
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p)
	{
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams()
	{
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p)
	{
		return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs)
	{
		return new LayoutParams(getContext(), attrs);
	}

	/** Margin params with android:layout_gravity; also the drawer's slide state. */
	public static class LayoutParams extends ViewGroup.MarginLayoutParams
	{
		public int gravity = Gravity.NO_GRAVITY;
		float offset;
		float target;
		boolean moving;
		boolean open;

		public LayoutParams(Context context, AttributeSet attrs)
		{
			super(context, attrs);
			TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.layout_gravity});
			gravity = a.getInt(0, Gravity.NO_GRAVITY);
			a.recycle();
		}

		public LayoutParams(int width, int height)
		{
			super(width, height);
		}

		public LayoutParams(MarginLayoutParams source)
		{
			super(source);
			if (source instanceof LayoutParams)
				gravity = ((LayoutParams) source).gravity;
		}

		public LayoutParams(ViewGroup.LayoutParams source)
		{
			super(source);
		}
	}
}
