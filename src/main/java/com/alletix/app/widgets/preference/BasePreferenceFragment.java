/*
 * Hosts a preference screen in a support Fragment. The d override creates the PreferenceManager,
 * addPreferencesFromResource inflates a screen through it, and the a override builds a full-size
 * ListView for that screen. The view and the screen can arrive in either order, so whichever comes
 * second binds the screen to the list.
 */
package com.alletix.app.widgets.preference;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A support Fragment that shows a preference screen in a ListView with id android.R.id.list.
 * Values are kept in the app's default shared preferences.
 */
public class BasePreferenceFragment extends Fragment
{
	private static final int FIRST_REQUEST_CODE = 100;

	private PreferenceManager preferenceManager;
	private PreferenceScreen preferenceScreen;
	private ListView listView;

	/**
	 * Creates the preference manager before a subclass adds its preferences.
	 */
	@Override
	public void d(Bundle savedInstanceState)
	{
		super.d(savedInstanceState);

		// addPreferencesFromResource needs this manager, so calling it before this line runs
		// throws NullPointerException.
		preferenceManager = new PreferenceManager(c(), FIRST_REQUEST_CODE);
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		FrameLayout root = new FrameLayout(c());
		listView = new ListView(c());
		listView.setId(android.R.id.list);
		root.addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		if (preferenceScreen != null)
		{
			// Covers preferences added before the view was built.
			preferenceScreen.bind(listView);
		}
		return root;
	}

	public void addPreferencesFromResource(int preferencesResId)
	{
		// The current screen, null on the first call, is passed as the root for the newly inflated
		// preferences.
		preferenceScreen = preferenceManager.inflateFromResource(c(), preferencesResId, preferenceScreen);
		if (listView != null)
		{
			preferenceScreen.bind(listView);
		}
	}

	public PreferenceManager getPreferenceManager()
	{
		return preferenceManager;
	}

	public Preference findPreference(CharSequence key)
	{
		// Null until a resource has been added.
		return preferenceScreen == null ? null : preferenceScreen.findPreference(key);
	}
}
