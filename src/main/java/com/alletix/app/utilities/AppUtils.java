package com.alletix.app.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import java.util.Random;

public class AppUtils
{
	/** The light background shared by the screens and lists. */
	private static final int BACKGROUND_COLOR = Color.rgb(0xF2, 0xF2, 0xF2);

	/**
	 * One generator shared by every randomInt call.
	 */
	private static final Random random = new Random();


	public static boolean isConnected(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when there is no active network, which counts as not connected.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}


	/**
	 * Replaces the Latin digits 0-9 with the Persian ones; other characters stay.
	 */
	public static String toPersianDigits(String text)
	{
		StringBuilder builder = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char ch = text.charAt(i);
			// text must not be null. Each Latin digit keeps its offset from U+06F0, so '7' becomes
			// U+06F7.
			if (ch >= '0' && ch <= '9')
				ch = (char) ('\u06F0' + (ch - '0'));
			builder.append(ch);
		}
		return builder.toString();
	}


	/**
	 * Milliseconds as m:ss, e.g. 83000 gives "1:23".
	 */
	public static String formatTime(long ms)
	{
		// Rounds down to whole seconds and never wraps minutes into hours: 3723000 ms gives
		// "62:03".
		long totalSeconds = ms / 1000;
		long minutes = totalSeconds / 60;
		long seconds = totalSeconds % 60;
		return minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
	}


	public static int getStatusBarHeight(Context context)
	{
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the system has no such dimension, giving a height of 0.
		return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
	}


	/**
	 * The theme's actionBarSize in pixels, 0 when the theme has none.
	 */
	public static int getActionBarHeight(Context context)
	{
		TypedValue value = new TypedValue();
		// Resolves through references so value.data holds the dimension itself.
		if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true))
			return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
		return 0;
	}


	public static void hideKeyboard(Activity activity)
	{
		View view = activity.getCurrentFocus();
		// With nothing focused the decor view still supplies a window token.
		if (view == null)
			view = activity.getWindow().getDecorView();
		InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}


	public static void setKeepScreenOn(Activity activity, boolean keepOn)
	{
		if (keepOn)
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}


	public static String getVersionName(Context context)
	{
		try
		{
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();

			// Empty string when the package lookup fails, so this branch never returns null.
			return "";
		}
	}


	/**
	 * A random number from min to max, both included.
	 */
	public static int randomInt(int min, int max)
	{
		// max must not be below min, else nextInt gets a bound of 0 or less and throws. E.g.
		// randomInt(3, 5) picks 3, 4 or 5.
		return min + random.nextInt(max - min + 1);
	}


	/**
	 * Pixels scrolled past the top of the list's first row, counting the rows above the first
	 * visible one at its height. 0 while the list has no child.
	 */
	public static int getScrollY(ListView listView)
	{
		View firstChild = listView.getChildAt(0);
		if (firstChild == null)
			return 0;
		// Assumes all rows share the first visible row's height: position 3, height 100 px and top
		// -40 give 340.
		return -firstChild.getTop() + listView.getFirstVisiblePosition() * firstChild.getHeight();
	}


	/**
	 * The common look: a light background; lists also get no divider and a transparent cache
	 * colour hint.
	 */
	public static void applyStyle(View view)
	{
		view.setBackgroundColor(BACKGROUND_COLOR);
		if (view instanceof ListView)
		{
			ListView listView = (ListView) view;
			listView.setDivider(null);
			listView.setDividerHeight(0);
			// A transparent cache colour hint keeps rows from flashing a solid colour while
			// scrolling.
			listView.setCacheColorHint(Color.TRANSPARENT);
		}
	}


	/**
	 * A plain white dialog as wide as the screen.
	 */
	public static void styleDialog(Dialog dialog)
	{
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}
}
