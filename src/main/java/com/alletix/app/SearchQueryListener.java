/*
 * Handles a submitted search: it opens an items fragment in search mode for the query, passes the
 * search menu item to ah.c, clears the search box and hides the keyboard.
 */
package com.alletix.app;

import android.support.v4.view.ah;
import android.support.v7.widget.SearchView;

import com.alletix.app.fragments.ItemsFragment;
import com.alletix.app.fragments.ItemsType;
import com.alletix.app.utilities.AppUtils;

class SearchQueryListener implements SearchView.OnQueryTextListener
{
	final MainActivity activity;

	SearchQueryListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onQueryTextChange(String newText)
	{
		// Returning false leaves typing to the view's default handling.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query)
	{
		activity.switchFragment(ItemsFragment.newInstance(ItemsType.SEARCH, null, null, query));
		ah.c(activity.searchMenuItem);
		// Passing false clears the text without submitting the empty query again.
		activity.searchView.setQuery("", false);
		AppUtils.hideKeyboard(activity);
		return true;
	}
}
