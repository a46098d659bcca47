// Stand-in for the support library's FragmentTransaction (ProGuard short name at), over android.app.FragmentTransaction.
package android.support.v4.app;

import android.app.FragmentTransaction;

public class at
{
	final FragmentTransaction transaction;

	at(FragmentTransaction transaction)
	{
		this.transaction = transaction;
	}

	/** add */
	public at a(int containerViewId, Fragment fragment)
	{
		transaction.add(containerViewId, fragment);
		return this;
	}

	/** replace */
	public at b(int containerViewId, Fragment fragment)
	{
		transaction.replace(containerViewId, fragment);
		return this;
	}

	/** addToBackStack */
	public at a(String name)
	{
		transaction.addToBackStack(name);
		return this;
	}

	/** commit */
	public int b()
	{
		return transaction.commit();
	}
}
