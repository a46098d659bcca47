/*
 * Supplies a new categories fragment each time its menu entry asks the factory for one.
 */
package com.alletix.app.adapter;

import android.support.v4.app.Fragment;

import com.alletix.app.fragments.CategoriesFragment;
import com.alletix.app.objects.FragmentFactory;

final class CategoriesFragmentFactory implements FragmentFactory
{
	@Override
	public Fragment createFragment()
	{
		return CategoriesFragment.newInstance();
	}
}
