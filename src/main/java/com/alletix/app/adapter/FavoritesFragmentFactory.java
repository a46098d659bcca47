/*
 * Builds an items fragment in favorites mode; it needs no category id, title or search query.
 */
package com.alletix.app.adapter;

import android.support.v4.app.Fragment;

import com.alletix.app.fragments.ItemsFragment;
import com.alletix.app.fragments.ItemsType;
import com.alletix.app.objects.FragmentFactory;

final class FavoritesFragmentFactory implements FragmentFactory
{
	@Override
	public Fragment createFragment()
	{
		return ItemsFragment.newInstance(ItemsType.FAVORITES, null, null, null);
	}
}
