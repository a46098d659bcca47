/*
 * Runnable that releases a given wake lock when run. showNotification posts it with a delay so the
 * screen stays awake briefly.
 */
package com.alletix.app.notifications;

import android.os.PowerManager.WakeLock;

class WakeLockReleaser implements Runnable
{
	final NotificationLatestNewsMessage receiver;
	final WakeLock wakeLock;


	WakeLockReleaser(NotificationLatestNewsMessage receiver, WakeLock wl)
	{
		this.receiver = receiver;
		this.wakeLock = wl;
	}


	@Override
	public void run()
	{
		this.wakeLock.release();
	}
}
