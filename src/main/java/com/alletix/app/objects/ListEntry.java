/*
 * A header or item entry with a title and icon, which caches the Fragment made by its factory.
 */
package com.alletix.app.objects;

import android.support.v4.app.Fragment;

public class ListEntry
{
	public ListEntryType type;
	public String title;
	public String icon;
	private FragmentFactory fragmentFactory;
	private Fragment fragment;


	public ListEntry(ListEntryType type, String title, String icon, FragmentFactory fragmentFactory)
	{
		this.type = type;
		this.title = title;
		this.icon = icon;
		this.fragmentFactory = fragmentFactory;
		// The factory runs during construction, not on first access.
		getFragment();
	}


	public Fragment getFragment()
	{
		// A null factory leaves the result null. Otherwise createFragment runs once and later
		// calls return the cached fragment.
		if (fragment == null && fragmentFactory != null)
			fragment = fragmentFactory.createFragment();
		return fragment;
	}
}
