/*
 * Moves the pager to one tab's page when that tab is tapped; SlidingTabLayout makes one listener
 * per tab, holding that tab's index.
 */
package com.alletix.app.widgets.slidingtab;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Selects the tab's page.
 */
class TabClickListener implements View.OnClickListener
{
	final ViewPager viewPager;
	final int position;

	TabClickListener(ViewPager viewPager, int position)
	{
		this.viewPager = viewPager;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		viewPager.setCurrentItem(position);
	}
}
