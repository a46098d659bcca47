/*
 * Polls the server for new posts on a repeating alarm and turns the unseen ones into one
 * inbox-style notification. scheduleCheck arms a half-hourly alarm that broadcasts back to this
 * receiver. onReceive then posts a page-1 request whose LatestNewsResponseHandler calls
 * showNewPosts, which filters the posts through the ListCache held in postReadStore and calls
 * showNotification. postReadStore is set only in onReceive, so showNewPosts relies on that call
 * having run first on the same instance. Dismissing the notification broadcasts to
 * DeleteNotificationReceiver.
 */
package com.alletix.app.notifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.support.v4.app.br;
import android.support.v4.app.bs;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.alletix.app.MainActivity;
import com.alletix.app.R;
import com.alletix.app.fragments.SettingsFragment;
import com.alletix.app.objects.PostItem;
import com.alletix.app.utilities.AppUtils;
import com.alletix.app.utilities.LastPostStore;
import com.alletix.app.utilities.ListCache;
import com.alletix.app.utilities.TokenGenerator;

import java.util.ArrayList;

public class NotificationLatestNewsMessage extends BroadcastReceiver
{
	/**
	 * Keys for the extras that showNotification puts on the MainActivity launch intent.
	 */
	public static String checkExtra = "notification_check";
	public static String postItemsExtra = "notification_post_items";
	public static String currentPositionExtra = "notification_current_position";

	/**
	 * Cache of post ids and their seen flags, created anew in each onReceive and read by
	 * showNewPosts through the response handler.
	 */
	private ListCache postReadStore;


	private void showNotification(Context context, String title, String message, int numItems, ArrayList<PostItem> data, int position, int nid)
	{
		// get the power manager
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// Stays null while the screen is on. Otherwise a full wake lock that causes wakeup is
		// taken, and a WakeLockReleaser posted to a Handler releases it 2000 ms after notify.
		WakeLock wl = null;

		// if the screen is not active
		if (!pm.isScreenOn())
		{
			// wake up the screen
			wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "HealthNews");
			wl.acquire();
		}

		// create intent
		Intent aIntent = new Intent(context, MainActivity.class);
		aIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		// add extra data to intent
		Bundle bundle = new Bundle();
		bundle.putBoolean(NotificationLatestNewsMessage.checkExtra, true);
		// Only a single-post notification carries the whole list and the index of that post. With
		// several posts, checkExtra is the only extra set.
		if (numItems == 1)
		{
			bundle.putParcelableArrayList(NotificationLatestNewsMessage.postItemsExtra, data);
			bundle.putInt(NotificationLatestNewsMessage.currentPositionExtra, position);
		}
		aIntent.putExtras(bundle);

		// create pending intent, tells the Notification Manager what to do when the notification is pressed
		PendingIntent contentIntent = PendingIntent.getActivity(context, nid, aIntent, PendingIntent.FLAG_CANCEL_CURRENT);

		// deletion intent
		Intent deleteIntent = new Intent(context, DeleteNotificationReceiver.class);
		// Swiping the notification away broadcasts to DeleteNotificationReceiver.
		PendingIntent pendingDeleteIntent = PendingIntent.getBroadcast(context, 0, deleteIntent, 0);

		// messages summary
		br inboxStyle = new br();
		inboxStyle.a("خبر سلامت - " + AppUtils.toPersianDigits(String.valueOf(numItems)) + " مقاله جدید");
		inboxStyle.b(message);

		// get the notification
		bs nb = new bs(context).a(R.drawable.ic_launcher).a(contentIntent).b(pendingDeleteIntent).c(title).b(title).a("خبر سلامت").b(Notification.PRIORITY_MAX).a(Color.BLUE, 500, 500).a(inboxStyle);
		Notification n = nb.a();
		// Auto-cancel removes the notification once it is tapped. Sound and vibration are added
		// only when their settings are enabled.
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		if (SettingsFragment.isRingtoneEnabled(context))
			n.defaults |= Notification.DEFAULT_SOUND;
		if (SettingsFragment.isVibrateEnabled(context))
			n.defaults |= Notification.DEFAULT_VIBRATE;

		// get the notification manager
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// pass the Notification object to the system
		notificationManager.notify(nid, n);

		// release the power lock
		if (wl != null)
			new Handler().postDelayed(new WakeLockReleaser(this, wl), 2000);
	}


	/**
	 * Walks data from the last index to the first. A post counts when the stored last post is not
	 * "0", notifications are enabled and the cache does not mark it seen. Titles are prepended, so
	 * counted posts 2, 1 and 0 build "- T0\n- T1\n- T2", and title and position end at the lowest
	 * counted index, here 0.
	 */
	final void showNewPosts(Context context, ArrayList<PostItem> data)
	{
		boolean latestNewsNotifications = SettingsFragment.isLatestNewsEnabled(context);

		String message = "";
		String title = "";
		boolean show = false;
		int itemsCount = data.size();
		int itemNum;
		int newPostItemsCount = 0;
		int position = 0;

		for (itemNum = itemsCount - 1; itemNum >= 0; --itemNum)
		{
			PostItem post = data.get(itemNum);

			if (!LastPostStore.get(context).equals("0") && !postReadStore.isSeen(post.id) && latestNewsNotifications)
			{
				if (newPostItemsCount != 0)
					message = "\n" + message;
				message = "- " + post.title + message;

				// Only ids new to the cache trigger the notification, and they are stored as
				// unseen. Known but unseen ids are still listed and counted.
				if (!postReadStore.contains(post.id))
				{
					postReadStore.setSeen(post.id, false);
					show = true;
				}

				title = post.title;
				++newPostItemsCount;

				position = itemNum;
			}

			// While the stored last post is "0", every post is recorded as seen, so that pass
			// lists and shows nothing.
			if (LastPostStore.get(context).equals("0"))
				postReadStore.setSeen(post.id, true);
		}

		// Id 0 serves as both the notification id and the PendingIntent request code, so each new
		// notification replaces the previous one and its extras.
		if (show)
			showNotification(context, title, message, newPostItemsCount, data, position, 0);

		// data.get(0).id then becomes the stored last post, which ends that state. The handler
		// passes only non-empty lists, so index 0 exists.
		if (LastPostStore.get(context).equals("0"))
			LastPostStore.set(context, data.get(0).id);
	}


	public void scheduleCheck(Context context)
	{
		Intent intent = new Intent(context, NotificationLatestNewsMessage.class);
		// FLAG_NO_CREATE returns null when no matching PendingIntent exists, so the alarm is armed
		// only once and later calls leave its timing unchanged.
		if (PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE) == null)
		{
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			PendingIntent wakeIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
			// RTC_WAKEUP fires right away, then every half hour, and wakes the device if it is
			// asleep.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_HALF_HOUR, wakeIntent);
		}
	}


	public void cancelCheck(Context context)
	{
		Intent intent = new Intent(context, NotificationLatestNewsMessage.class);
		// The same intent and request code 0 match the PendingIntent that scheduleCheck
		// registered.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
		// Cancelling the PendingIntent as well makes the next FLAG_NO_CREATE lookup return null,
		// so scheduleCheck can arm the alarm again.
		sender.cancel();
	}


	@Override
	public void onReceive(Context context, Intent intent)
	{
		// get the Power Manager object
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

		// partial lock
		WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "HealthNews");
		// A partial wake lock keeps the CPU running while the request is started. It is released
		// in both branches.
		wl.acquire();

		// start checking the posts for new contents
		boolean latestNewsNotifications = SettingsFragment.isLatestNewsEnabled(context);
		if (AppUtils.isConnected(context) && latestNewsNotifications)
		{
			// Must be set before the request, because the response handler calls showNewPosts,
			// which reads it.
			postReadStore = new ListCache(context);

			AsyncHttpClient client = new AsyncHttpClient();
			// Uses a 60000 ms timeout and asks for page 1 with an empty category and search,
			// signed by a token generated from "1".
			client.setTimeout(60000);
			RequestParams params = new RequestParams();
			params.put("page", "1");
			params.put("category_id", "");
			params.put("search", "");
			params.put("token", TokenGenerator.generateToken("1"));
			client.post("http://news-app.example/app/v1/get_posts.php", params, new LatestNewsResponseHandler(this, context));

			wl.release();
		}
		else
			wl.release();
	}
}
