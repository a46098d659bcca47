package com.alletix.app.widgets.slidingtab;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page title of a ViewPager. Tapping a tab selects its page, and the tab
 * of the selected page is marked.
 */
public class SlidingTabLayout extends HorizontalScrollView
{
	private static final int SELECTED_TEXT_COLOR = 0xFFFFFFFF;
	private static final int SELECTED_BACKGROUND_COLOR = 0xFF0D47A1;
	private static final int TEXT_COLOR = 0xFFDCEBFA;

	private final LinearLayout tabStrip;
	ViewPager viewPager;

	public SlidingTabLayout(Context context)
	{
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setHorizontalScrollBarEnabled(false);
		// Fills the viewport so weighted tabs stretch across the width when they fit.
		setFillViewport(true);

		tabStrip = new LinearLayout(context);
		addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/**
	 * Builds the tabs from the pager's adapter (set it first) and follows the pager from then on.
	 */
	public void setViewPager(ViewPager viewPager)
	{
		// Old tabs are removed first, so setting a pager again does not duplicate them; null
		// leaves the row empty.
		tabStrip.removeAllViews();
		this.viewPager = viewPager;
		if (viewPager == null)
		{
			return;
		}

		// Replaces any page change listener already set on the pager.
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));

		PagerAdapter adapter = viewPager.getAdapter();
		// 14dp, e.g. 28 px at density 2.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
		// A pager without an adapter fails here.
		for (int i = 0; i < adapter.b(); i++)
		{
			TextView tab = new TextView(getContext());
			tab.setText(adapter.c(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tab.setPadding(padding, padding, padding, padding);
			tab.setOnClickListener(new TabClickListener(viewPager, i));
			// Weight 1 shares the spare width equally when the tabs are narrower than the row.
			tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		}

		// Marks the pager's current page at once, before any page change.
		selectTab(viewPager.getCurrentItem());
	}

	/**
	 * Marks the tab at position and scrolls it into view.
	 */
	void selectTab(int position)
	{
		// Every tab is repainted, so the previous mark is cleared.
		for (int i = 0; i < tabStrip.getChildCount(); i++)
		{
			TextView tab = (TextView) tabStrip.getChildAt(i);
			boolean selected = i == position;
			tab.setTextColor(selected ? SELECTED_TEXT_COLOR : TEXT_COLOR);
			tab.setBackgroundColor(selected ? SELECTED_BACKGROUND_COLOR : Color.TRANSPARENT);
			tab.setSelected(selected);
		}

		// An out-of-range position marks no tab and scrolls nowhere.
		View selectedTab = tabStrip.getChildAt(position);
		if (selectedTab != null)
		{
			post(new TabScroller(this, selectedTab));
		}
	}
}
