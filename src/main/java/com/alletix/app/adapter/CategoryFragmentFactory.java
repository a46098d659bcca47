/*
 * Builds an items fragment in category mode for category id "25", titled with the podcast menu
 * entry's label, with no search query.
 */
package com.alletix.app.adapter;

import android.support.v4.app.Fragment;

import com.alletix.app.fragments.ItemsFragment;
import com.alletix.app.fragments.ItemsType;
import com.alletix.app.objects.FragmentFactory;

final class CategoryFragmentFactory implements FragmentFactory
{
	@Override
	public Fragment createFragment()
	{
		return ItemsFragment.newInstance(ItemsType.CATEGORY, "25", "پادکست", null);
	}
}
