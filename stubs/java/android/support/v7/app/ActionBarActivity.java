// Stand-in for the support library's android.support.v7.app.ActionBarActivity: a plain Activity whose
// "support" fragment manager and action bar are the framework's own, wrapped.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.ag;

public class ActionBarActivity extends Activity
{
	private ag supportFragmentManager;
	private ActionBar supportActionBar;

	public ag getSupportFragmentManager()
	{
		if (supportFragmentManager == null)
			supportFragmentManager = new ag(getFragmentManager());
		return supportFragmentManager;
	}

	/** The window's action bar (the theme must give one). */
	public ActionBar getSupportActionBar()
	{
		if (supportActionBar == null)
			supportActionBar = new ActionBar(getActionBar());
		return supportActionBar;
	}

	/** As the support library's FragmentActivity: back pops the fragment back stack, and finishes only when it is empty. */
	@Override
	public void onBackPressed()
	{
		if (!getFragmentManager().popBackStackImmediate())
			super.onBackPressed();
	}

	public void supportInvalidateOptionsMenu()
	{
		invalidateOptionsMenu();
	}
}
