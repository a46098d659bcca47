/*
 * Runnable posted by updateTitleAlpha that sets the helper's current spannable title on its action
 * bar.
 */
package com.alletix.app.utilities;

class ActionBarTitleUpdater implements Runnable
{
	final ActionBarHelper helper;


	ActionBarTitleUpdater(ActionBarHelper helper)
	{
		this.helper = helper;
	}


	@Override
	public void run()
	{
		helper.actionBar.setTitle(helper.title);
	}
}
