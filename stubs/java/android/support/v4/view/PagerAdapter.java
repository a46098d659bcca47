// Stand-in for the support library's android.support.v4.view.PagerAdapter (short-named members):
// the base of the pager adapters an and ap.
package android.support.v4.view;

import android.view.ViewGroup;

public abstract class PagerAdapter
{
	/** The pager showing this adapter, told when the data changes. */
	ViewPager pager;

	/** getCount */
	public abstract int b();

	/** getPageTitle */
	public CharSequence c(int position)
	{
		return null;
	}

	/** notifyDataSetChanged */
	public void c()
	{
		// Only the pager is told; the library also notifies registered observers.
		if (pager != null)
			pager.dataSetChanged();
	}

	/** instantiateItem: the page's object (a Fragment for an and ap). */
	public Object a(ViewGroup container, int position)
	{
		throw new UnsupportedOperationException("instantiateItem");
	}

	/** destroyItem */
	public void a(ViewGroup container, int position, Object object)
	{
		throw new UnsupportedOperationException("destroyItem");
	}

	/** Called by the pager after each round of a(ViewGroup, int) / a(ViewGroup, int, Object). */
	protected void finishUpdate(ViewGroup container)
	{
	}
}
