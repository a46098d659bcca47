/*
 * Runs when the news notification is dismissed, and clears a fresh ListCache built on the
 * receiving context.
 */
package com.alletix.app.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alletix.app.utilities.ListCache;

public class DeleteNotificationReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		ListCache store = new ListCache(context);
		store.clear();
	}
}
