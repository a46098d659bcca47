// Stand-in for the support library's android.support.v7.app.ActionBar, handing on to the framework's
// android.app.ActionBar.
package android.support.v7.app;

import android.graphics.drawable.Drawable;

/**
 * Concrete here, unlike the support library's abstract ActionBar; each call goes to the framework
 * bar.
 */
public class ActionBar
{
	private final android.app.ActionBar actionBar;

	ActionBar(android.app.ActionBar actionBar)
	{
		this.actionBar = actionBar;
	}

	public void setElevation(float elevation)
	{
		actionBar.setElevation(elevation);
	}

	public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp)
	{
		actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}

	public void setHomeButtonEnabled(boolean enabled)
	{
		actionBar.setHomeButtonEnabled(enabled);
	}

	public void setTitle(CharSequence title)
	{
		actionBar.setTitle(title);
	}

	public void setBackgroundDrawable(Drawable drawable)
	{
		actionBar.setBackgroundDrawable(drawable);
	}

	public int getHeight()
	{
		return actionBar.getHeight();
	}
}
