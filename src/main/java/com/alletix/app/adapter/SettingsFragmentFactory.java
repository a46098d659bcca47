/*
 * Supplies a new settings fragment each time its menu entry asks the factory for one.
 */
package com.alletix.app.adapter;

import android.support.v4.app.Fragment;

import com.alletix.app.fragments.SettingsFragment;
import com.alletix.app.objects.FragmentFactory;

final class SettingsFragmentFactory implements FragmentFactory
{
	@Override
	public Fragment createFragment()
	{
		return SettingsFragment.newInstance();
	}
}
