/*
 * Tests the latest-news check that NotificationLatestNewsMessage runs when its alarm fires,
 * against StubServer, whose list runs from post 108 to 112. Each test seeds LastPostStore and
 * per-post seen flags in ListCache as an earlier check would leave them, fires the receiver, and
 * waits for notification 0 to change or for a second to pass. The tests show that new or unseen
 * posts are notified, that dismissing marks them seen, that a tap opens the details of a single
 * post, that a first run stays quiet, and that turning the setting off stops notifying.
 */
package com.alletix.app.notifications;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.alletix.app.MainActivity;
import com.alletix.app.R;
import com.alletix.app.TestApp;
import com.alletix.app.fragments.DetailsFragment;
import com.alletix.app.fragments.ItemsFragment;
import com.alletix.app.fragments.ItemsType;
import com.alletix.app.utilities.LastPostStore;
import com.alletix.app.utilities.ListCache;
import com.alletix.server.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NewsCheckTest
{
	@Rule
	public final TestApp.Close close = new TestApp.Close();

	/**
	 * Title of post 112 as the stub server lists it.
	 */
	static final String TITLE_112 = "نقش ویتامین D در تقویت سیستم ایمنی";
	Application app;
	ListCache cache;
	ShadowNotificationManager notifications;

	@Before
	public void setUp()
	{
		// The server is started and the setting enabled before each test, so every check runs with
		// notifications on.
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
		cache = new ListCache(app);
		notifications = shadowOf(app.getSystemService(NotificationManager.class));
		setting(true);
	}

	void setting(boolean on)
	{
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_notification_latest_news", on).commit();
	}

	/** What an earlier check left: LastPostStore and a seen flag per listed id. */
	void earlierCheck(String last, String... seen)
	{
		// Each seen entry is a sign followed by an id: a plus sets the id seen, and any other sign
		// records it as listed but unseen; for example, -110.
		LastPostStore.set(app, last);
		for (String flag : seen)
			cache.setSeen(flag.substring(1), flag.charAt(0) == '+');
	}

	/** The alarm fires; waits for a new notification or, when none is expected, a second. */
	Notification check(boolean expected)
	{
		// The notification with id 0 is kept by reference, so a newly posted one is detected as a
		// different object.
		Notification before = notifications.getNotification(0);
		new NotificationLatestNewsMessage().onReceive(app, new Intent(app, NotificationLatestNewsMessage.class));
		long end = System.currentTimeMillis() + 1000;
		// Waits for a new notification; when none is expected, it stops after a second, giving a
		// quiet check time to act.
		TestApp.waitFor(() -> notifications.getNotification(0) != before || !expected && System.currentTimeMillis() > end);
		// Fails both when an expected notification is missing and when an unexpected one appears.
		assertEquals(expected, notifications.getNotification(0) != before);
		return notifications.getNotification(0);
	}

	/** Title, text, big title and big text. */
	static String texts(Notification n)
	{
		return n.extras.getCharSequence(Notification.EXTRA_TITLE) + "|" + n.extras.getCharSequence(Notification.EXTRA_TEXT) + "|"
				+ n.extras.getCharSequence(Notification.EXTRA_TITLE_BIG) + "|" + n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT);
	}

	@Test
	public void newPostNotifiesOpensItsDetailsAndDismissClears() throws Exception
	{
		// Last id 111 with 108 to 111 seen leaves only 112 new, so title, text and big text name
		// that post alone.
		earlierCheck("111", "+111", "+110", "+109", "+108");
		Notification n = check(true);
		assertEquals("خبر سلامت|" + TITLE_112 + "|خبر سلامت - ۱ مقاله جدید|- " + TITLE_112, texts(n));
		assertTrue(cache.contains("112") && !cache.isSeen("112"));
		// Notifying does not move LastPostStore past 111.
		assertEquals("111", LastPostStore.get(app));

		// Sending the delete intent, as a dismiss does, marks 112 seen.
		n.deleteIntent.send();
		TestApp.idle();
		assertTrue(cache.isSeen("112"));

		// The content intent opens the details of 112; after recreate, the container still holds
		// exactly one fragment showing the same post.
		MainActivity activity = TestApp.launch(shadowOf(n.contentIntent).getSavedIntent());
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof DetailsFragment);
		assertEquals(TITLE_112, ((TextView) activity.findViewById(R.id.fragment_details_title)).getText().toString());
		activity = TestApp.recreate();
		assertEquals(1, activity.getFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.main_fragment_container).count());
		assertEquals(TITLE_112, ((TextView) activity.findViewById(R.id.fragment_details_title)).getText().toString());

		// With the setting off and LastPostStore at 0, the check posts nothing and leaves the
		// store unchanged.
		setting(false);
		earlierCheck("0");
		check(false);
		assertEquals("0", LastPostStore.get(app));
	}

	@Test
	public void firstRunRecordsAllAsSeenAndLaterRunsStayQuiet()
	{
		// With nothing stored, the first run records 112 as last, marks every listed post seen and
		// posts no notification; the following check stays quiet too.
		new NotificationLatestNewsMessage().onReceive(app, new Intent());
		TestApp.waitFor(() -> LastPostStore.get(app).equals("112"));
		for (int id = 108; id <= 112; id++)
			assertTrue(cache.isSeen(String.valueOf(id)));
		assertEquals(0, notifications.size());
		check(false);
	}

	@Test
	public void postsListedBeforeButUnseenJoinANewOneOnly()
	{
		// Post 110 was listed but never seen, so it joins new post 112 in a two-item notification
		// whose content intent carries no post items extra.
		earlierCheck("111", "+111", "-110", "+109", "+108");
		Notification n = check(true);
		assertEquals("خبر سلامت|" + TITLE_112 + "|خبر سلامت - ۲ مقاله جدید|- " + TITLE_112 + "\n- ده توصیه برای کاهش فشار خون", texts(n));
		assertFalse(shadowOf(n.contentIntent).getSavedIntent().hasExtra(NotificationLatestNewsMessage.postItemsExtra));
		check(false);
	}

	@Test
	public void downloadNotificationTapOpensFavorites()
	{
		// A tap on the download notification starts MainActivity, which opens the favorites list.
		app.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
		TestApp.idle();
		MainActivity activity = TestApp.launch(shadowOf(app).getNextStartedActivity());
		ItemsFragment screen = (ItemsFragment) activity.getFragmentManager().findFragmentById(R.id.main_fragment_container);
		assertEquals(ItemsType.FAVORITES, screen.b().getSerializable("type"));
	}
}
