package com.alletix.app.utilities;

import android.graphics.drawable.Drawable;
import android.os.Handler;

/**
 * Before Jelly Bean MR1 the action bar does not redraw its background when the drawable changes,
 * so each invalidation sets it again.
 */
final class ActionBarBackgroundCallback implements Drawable.Callback
{
	final ActionBarHelper helper;
	/**
	 * Bound to the looper of the thread that builds this callback, so it must be created on a
	 * looper thread such as the main one.
	 */
	private final Handler handler = new Handler();


	ActionBarBackgroundCallback(ActionBarHelper helper)
	{
		this.helper = helper;
	}


	@Override
	public void invalidateDrawable(Drawable who)
	{
		helper.actionBar.setBackgroundDrawable(who);
	}


	@Override
	public void scheduleDrawable(Drawable who, Runnable what, long when)
	{
		// Drawable animation times are in uptime milliseconds, the same clock Handler.postAtTime
		// uses.
		handler.postAtTime(what, when);
	}


	@Override
	public void unscheduleDrawable(Drawable who, Runnable what)
	{
		handler.removeCallbacks(what);
	}
}
