package com.alletix.app.utilities;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * The system navigation bar as the system's own resources describe it. The two flags say whether
 * the status and navigation bars are translucent; the sizes read here do not depend on them.
 */
public class NavigationBarInfo
{
	private final boolean hasNavigationBar;
	private final boolean navigationAtBottom;
	private final int navigationBarHeight;
	private final int navigationBarWidth;


	public NavigationBarInfo(Activity activity, boolean translucentStatusBar, boolean translucentNavigationBar)
	{
		Resources resources = activity.getResources();

		// The identifier is 0 when the system defines no such flag; that counts as no bar.
		int showId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
		hasNavigationBar = showId != 0 && resources.getBoolean(showId);

		// On tablets (smallest width 600dp and up) the bar stays at the bottom in every
		// orientation; on phones only in portrait.
		Configuration configuration = resources.getConfiguration();
		// E.g. a phone 360dp wide in landscape has the bar at the side, where its width matters
		// instead of its height.
		navigationAtBottom = configuration.smallestScreenWidthDp >= 600 || configuration.orientation == Configuration.ORIENTATION_PORTRAIT;

		// Without a bar both sizes are 0; a missing dimension also reads as 0.
		navigationBarHeight = hasNavigationBar ? getDimension(resources, "navigation_bar_height") : 0;
		navigationBarWidth = hasNavigationBar ? getDimension(resources, "navigation_bar_width") : 0;
	}


	private static int getDimension(Resources resources, String name)
	{
		int id = resources.getIdentifier(name, "dimen", "android");
		return id > 0 ? resources.getDimensionPixelSize(id) : 0;
	}


	public boolean hasNavigationBar()
	{
		return hasNavigationBar;
	}


	public boolean isNavigationAtBottom()
	{
		return navigationAtBottom;
	}


	public int getNavigationBarHeight()
	{
		return navigationBarHeight;
	}


	public int getNavigationBarWidth()
	{
		return navigationBarWidth;
	}
}
