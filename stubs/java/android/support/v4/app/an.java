// Stand-in for the support library's FragmentPagerAdapter (ProGuard short name an): every page's fragment
// stays in the manager; a page leaving the pager is detached, and re-attached (found by its tag) when it returns.
package android.support.v4.app;

import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

public abstract class an extends PagerAdapter
{
	private final ag fragmentManager;
	private FragmentTransaction transaction;

	public an(ag fm)
	{
		fragmentManager = fm;
	}

	/** The fragment of a page, built the first time the page is shown. */
	public abstract Fragment a(int position);

	@Override
	public Object a(ViewGroup container, int position)
	{
		if (transaction == null)
			transaction = fragmentManager.manager.beginTransaction();
		String tag = "android:switcher:" + container.getId() + ":" + position;
		android.app.Fragment fragment = fragmentManager.manager.findFragmentByTag(tag);
		if (fragment != null)
			transaction.attach(fragment);
		else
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
		transaction.detach((android.app.Fragment) object);
	}

	@Override
	protected void finishUpdate(ViewGroup container)
	{
		if (transaction != null)
		{
			// commit() throws once state is saved; the library's adapter commits allowing state
			// loss.
			transaction.commit();
			transaction = null;
			// Run at once only when the pager is on screen (its own layout pass), never while
			// the parent fragment is still building its view.
			if (container.isAttachedToWindow())
				fragmentManager.manager.executePendingTransactions();
		}
	}
}
