package com.alletix.app.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alletix.app.MainActivity;

/**
 * A tap on DownloadManager's notification opens the favorites, where the downloads are.
 */
public class DownloadNotificationClickReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Opens MainActivity with an extra flag that marks the launch as coming from a download
		// notification.
		Intent mainIntent = new Intent(context, MainActivity.class);
		// A receiver's context is not an activity, so starting an activity from it needs a new
		// task.
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mainIntent.putExtra("download_manager_notification_clicked", true);
		context.startActivity(mainIntent);
	}
}
