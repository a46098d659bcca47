/*
 * Supplies a new about fragment each time its menu entry asks the factory for one.
 */
package com.alletix.app.adapter;

import android.support.v4.app.Fragment;

import com.alletix.app.fragments.AboutFragment;
import com.alletix.app.objects.FragmentFactory;

final class AboutFragmentFactory implements FragmentFactory
{
	@Override
	public Fragment createFragment()
	{
		return AboutFragment.newInstance();
	}
}
