package com.alletix.app.widgets.slidingtab;

import android.view.View;

/**
 * Scrolls the tab row so that the given tab is in view; posted so the tabs are laid out first.
 */
class TabScroller implements Runnable
{
	final SlidingTabLayout tabLayout;
	final View tab;

	TabScroller(SlidingTabLayout tabLayout, View tab)
	{
		this.tabLayout = tabLayout;
		this.tab = tab;
	}

	@Override
	public void run()
	{
		// Centres the tab: left 500, tab 120 and row 400 wide give 500 - 140 = 360.
		tabLayout.smoothScrollTo(tab.getLeft() - (tabLayout.getWidth() - tab.getWidth()) / 2, 0);
	}
}
