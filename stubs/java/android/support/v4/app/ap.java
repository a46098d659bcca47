// Stand-in for the support library's FragmentStatePagerAdapter (ProGuard short name ap): only the pages near
// the current one have a fragment; a page leaving the pager has its fragment removed.
package android.support.v4.app;

import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

public abstract class ap extends PagerAdapter
{
	private final ag fragmentManager;
	private FragmentTransaction transaction;

	public ap(ag fm)
	{
		fragmentManager = fm;
	}

	/** The fragment of a page, built each time the page comes near. */
	public abstract Fragment a(int position);

	@Override
	public Object a(ViewGroup container, int position)
	{
		if (transaction == null)
			transaction = fragmentManager.manager.beginTransaction();
		// A fragment the manager still holds for this page (the pager's view was rebuilt, e.g.
		// back from the back stack) is taken again instead of adding a second one.
		String tag = "android:pager:" + container.getId() + ":" + position;
		android.app.Fragment fragment = fragmentManager.manager.findFragmentByTag(tag);
		if (fragment == null)
		{
			fragment = a(position);
			transaction.add(container.getId(), fragment, tag);
		}
		return fragment;
	}

	@Override
	public void a(ViewGroup container, int position, Object object)
	{
		if (transaction == null)
			transaction = fragmentManager.manager.beginTransaction();
		// No state is saved for a removed page, unlike the library's adapter; its fragment returns
		// fresh.
		transaction.remove((android.app.Fragment) object);
	}

	@Override
	protected void finishUpdate(ViewGroup container)
	{
		if (transaction != null)
		{
			transaction.commit();
			transaction = null;
			// Run at once only when the pager is on screen (its own layout pass), never while
			// the parent fragment is still building its view.
			if (container.isAttachedToWindow())
				fragmentManager.manager.executePendingTransactions();
		}
	}
}
