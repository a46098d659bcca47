package com.alletix.app.utilities;

import android.app.Activity;

import com.alletix.app.fragments.SettingsFragment;

/**
 * Applies the saved settings at start: keep-screen-on, and the news check started or cancelled.
 */
public class AppInitializer
{
	/**
	 * Calls SettingsFragment's static helpers, so no settings screen needs to be open.
	 */
	public static void initialize(Activity activity)
	{
		SettingsFragment.applyKeepScreenOn(activity);
		SettingsFragment.updateLatestNewsNotification(activity);
	}
}
