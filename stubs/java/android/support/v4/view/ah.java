// Stand-in for the support library's MenuItemCompat (ProGuard short name ah), over MenuItem.
package android.support.v4.view;

import android.view.MenuItem;
import android.view.View;

public final class ah
{
	private ah()
	{
	}

	/** getActionView */
	public static View a(MenuItem item)
	{
		return item.getActionView();
	}

	/** collapseActionView */
	public static boolean c(MenuItem item)
	{
		return item.collapseActionView();
	}
}
