/*
 * Supplies a new contact fragment each time its menu entry asks the factory for one.
 */
package com.alletix.app.adapter;

import android.support.v4.app.Fragment;

import com.alletix.app.fragments.ContactFragment;
import com.alletix.app.objects.FragmentFactory;

final class ContactFragmentFactory implements FragmentFactory
{
	@Override
	public Fragment createFragment()
	{
		return ContactFragment.newInstance();
	}
}
