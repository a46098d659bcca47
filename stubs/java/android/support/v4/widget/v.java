// Stand-in for the support library's DrawerLayout.SimpleDrawerListener (ProGuard short name v):
// the drawer listener base, every method empty.
package android.support.v4.widget;

import android.view.View;

public abstract class v
{
	/** offset: 0 closed .. 1 open */
	public void onDrawerSlide(View drawerView, float slideOffset)
	{
	}

	public void onDrawerOpened(View drawerView)
	{
	}

	public void onDrawerClosed(View drawerView)
	{
	}

	/** 0 idle, 2 settling */
	public void onDrawerStateChanged(int newState)
	{
	}
}
