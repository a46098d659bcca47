// Stand-in for the support library's android.support.v4.app.Fragment (called by its ProGuard short names),
// built on android.app.Fragment: the framework callbacks hand on to the short names.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the support library's Fragment, this is an android.app.Fragment, added to the framework's
 * FragmentManager.
 */
public class Fragment extends android.app.Fragment
{
	/**
	 * The child manager e() hands out; cleared by reflection (getDeclaredField("v")) when a
	 * subclass detaches, so e() wraps the framework's new child manager next time.
	 */
	ag v;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		d(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return a(inflater, container, savedInstanceState);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		k();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		j();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		l();
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		q();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		a(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return a(item);
	}

	// Short names; the defaults do nothing.

	/** onCreateView */
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return null;
	}

	/** onCreate */
	public void d(Bundle savedInstanceState)
	{
	}

	/** onStart */
	public void k()
	{
	}

	/** onResume */
	public void j()
	{
	}

	/** onStop */
	public void l()
	{
	}

	/** onDetach */
	public void q()
	{
	}

	/** onCreateOptionsMenu */
	public void a(Menu menu, MenuInflater inflater)
	{
	}

	/** onOptionsItemSelected */
	public boolean a(MenuItem item)
	{
		return false;
	}

	// Short accessors.

	public final Activity c()
	{
		return getActivity();
	}

	public final Bundle b()
	{
		return getArguments();
	}

	public void b(Bundle args)
	{
		setArguments(args);
	}

	public void b(boolean hasMenu)
	{
		setHasOptionsMenu(hasMenu);
	}

	public final Resources d()
	{
		return getResources();
	}

	public final ag e()
	{
		if (v == null)
			v = new ag(getChildFragmentManager());
		return v;
	}

	public void a(Intent intent)
	{
		startActivity(intent);
	}
}
