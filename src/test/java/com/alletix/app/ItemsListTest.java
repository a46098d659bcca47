/*
 * Tests the latest-posts list: its first page with an ad row, the list cache kept in
 * SharedPreferences, the offline screen and its settings buttons, paging to the end and
 * pull-to-refresh. Connectivity is switched by replacing the active network info on the shadow
 * ConnectivityManager. Rows are read by asking the adapter for fresh views.
 */
package com.alletix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alletix.app.utilities.ListCache;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemsListTest
{
	@Rule
	public final TestApp.Close close = new TestApp.Close();

	/**
	 * Network info captured on the first setOnline call and put back when going online again.
	 */
	static NetworkInfo online;

	static void setOnline(boolean on)
	{
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Captured only once, because after going offline the manager reports no active network.
		if (online == null)
			online = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(on ? online : null);
	}

	static String row(ListView list, int i)
	{
		TextView title = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_title);
		// Ad rows have no title view, so they read as "ad".
		return title == null ? "ad" : title.getText().toString();
	}

	static boolean shown(MainActivity activity, int id)
	{
		return activity.findViewById(id).isShown();
	}

	@Test
	public void latestPostsWithAdsCacheAndOfflineStates()
	{
		MainActivity activity = TestApp.launch(null);
		ListView list = (ListView) activity.findViewById(R.id.items_listview);
		TestApp.waitFor(() -> list.getCount() > 0);
		// Six rows on the first page, with an ad row at index 3.
		assertEquals(6, list.getCount());
		assertEquals("نقش ویتامین D در تقویت سیستم ایمنی", row(list, 0));
		assertEquals("ad", row(list, 3));
		assertEquals("پادکست: تغذیه سالم در ماه رمضان", row(list, 5));
		ListCache cache = new ListCache(activity);
		// The fetched page is cached under items_fragment_latest and is not expired right after
		// loading.
		assertTrue(cache.load("items_fragment_latest").contains("\"id\":\"108\"") && !cache.isExpired("items_fragment_latest"));

		// Setting the stored time to 0 marks the entry as expired; relaunched offline, the list
		// still shows the six cached rows and not the no-connection layout.
		activity.getSharedPreferences("list_cache", 0).edit().putLong("time_items_fragment_latest", 0).commit();
		setOnline(false);
		activity = TestApp.launch(null);
		assertEquals(6, ((ListView) activity.findViewById(R.id.items_listview)).getCount());
		assertTrue(shown(activity, R.id.items_listview) && !shown(activity, R.id.no_connection_layout));

		// With the cache cleared and no network, only the no-connection layout is shown.
		activity.getSharedPreferences("list_cache", 0).edit().clear().commit();
		MainActivity offline = TestApp.launch(null);
		assertTrue(shown(offline, R.id.no_connection_layout) && !shown(offline, R.id.items_listview));
		offline.findViewById(R.id.turn_on_wifi_button).performClick();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(offline).getNextStartedActivity().getAction());
		offline.findViewById(R.id.turn_on_wifi_mobile_data_button).performClick();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(offline).getNextStartedActivity().getAction());
		// Back online, try again loads the page into the list.
		setOnline(true);
		offline.findViewById(R.id.try_again_button).performClick();
		TestApp.waitFor(() -> shown(offline, R.id.items_listview));
		assertEquals(6, ((ListView) offline.findViewById(R.id.items_listview)).getCount());
	}

	/**
	 * Simulates a downward drag over 100 ms of event time: down at y=10, move to 60% of the layout
	 * height plus 20 pixels, then up at that point; for a 500-pixel layout the finger ends at
	 * y=320.
	 */
	static void pull(View layout)
	{
		long t = SystemClock.uptimeMillis();
		float x = layout.getWidth() / 2f, y = layout.getHeight() * 0.6f + 20;
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
		TestApp.idle();
	}

	@Test
	public void pagesToTheEndAndPullRefreshesPageOne()
	{
		MainActivity activity = TestApp.launch(null);
		ListView list = (ListView) activity.findViewById(R.id.items_listview);
		View progress = activity.findViewById(R.id.progress_bar);
		TestApp.waitFor(() -> list.getCount() == 6);
		// Each waitFor round jumps to the last row to trigger the next page. Paging stops at 16
		// rows, after which the progress bar stays gone even when the end is reached again.
		TestApp.waitFor(() -> scrollTo(list, list.getCount() - 1) && list.getCount() >= 16);
		TestApp.waitFor(() -> scrollTo(list, list.getCount() - 1) && progress.getVisibility() == View.GONE);
		scrollTo(list, list.getCount() - 1);
		assertEquals(View.GONE, progress.getVisibility());
		assertEquals(16, list.getCount());
		assertEquals("خواب نیمروزی برای بزرگسالان مفید است؟", row(list, 14));

		scrollTo(list, 0);
		View layout = activity.findViewById(R.id.items_pull_to_refresh);
		pull(layout);
		// A pull at the top reloads page one, so the list drops back to six rows.
		TestApp.waitFor(() -> list.getCount() == 6);
		setOnline(false);
		// Pulling while offline shows the no-connection layout; the network is restored afterwards
		// for later tests.
		pull(layout);
		assertTrue(shown(activity, R.id.no_connection_layout));
		setOnline(true);
	}

	/**
	 * Always returns true so it can be chained with && inside waitFor conditions; idling 100 ms
	 * lets posted work due in that time run, such as the next page load.
	 */
	static boolean scrollTo(ListView list, int position)
	{
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return true;
	}
}
