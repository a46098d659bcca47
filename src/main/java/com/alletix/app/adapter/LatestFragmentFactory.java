/*
 * Builds an items fragment in latest mode with no category, title or query; the menu's home entry
 * uses this factory.
 */
package com.alletix.app.adapter;

import android.support.v4.app.Fragment;

import com.alletix.app.fragments.ItemsFragment;
import com.alletix.app.fragments.ItemsType;
import com.alletix.app.objects.FragmentFactory;

final class LatestFragmentFactory implements FragmentFactory
{
	@Override
	public Fragment createFragment()
	{
		return ItemsFragment.newInstance(ItemsType.LATEST, null, null, null);
	}
}
