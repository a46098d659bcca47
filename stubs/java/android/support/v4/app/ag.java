// Stand-in for the support library's FragmentManager (ProGuard short name ag), over android.app.FragmentManager.
package android.support.v4.app;

import android.app.FragmentManager;

public class ag
{
	final FragmentManager manager;

	public ag(FragmentManager manager)
	{
		this.manager = manager;
	}

	/** beginTransaction */
	public at a()
	{
		return new at(manager.beginTransaction());
	}
}
