package com.alletix.app.widgets.slidingtab;

import android.support.v4.view.da;

/**
 * Marks the tab of the page the pager has selected.
 */
class TabPageChangeListener implements da
{
	final SlidingTabLayout tabLayout;

	TabPageChangeListener(SlidingTabLayout tabLayout)
	{
		this.tabLayout = tabLayout;
	}

	@Override
	public void a(int position)
	{
		// Only selection changes the tabs; the other two callbacks do nothing.
		tabLayout.selectTab(position);
	}

	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void b(int state)
	{
	}
}
