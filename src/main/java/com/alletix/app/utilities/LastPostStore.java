package com.alletix.app.utilities;

import android.content.Context;

/**
 * The id of the newest post the news check has seen, "0" before the first check.
 */
public class LastPostStore
{
	private static final String PREFS_NAME = "last_post_store";
	private static final String KEY = "last_post_id";


	public static String get(Context context)
	{
		// Same file and key as set; renaming either loses the stored id and falls back to "0".
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY, "0");
	}


	public static void set(Context context, String id)
	{
		// commit writes synchronously, so the id is stored when this returns.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY, id).commit();
	}
}
