/*
 * Checks that launching the app and opening a drawer entry record screen and event hits on the app
 * tracker, and that the global tracker is a different instance.
 */
package com.alletix.app;

import static org.junit.Assert.*;

import com.google.android.gms.analytics.m;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest
{
	@Rule
	public final TestApp.Close close = new TestApp.Close();

	@Test
	public void screensAndEventsReachTheAppTracker()
	{
		MainActivity activity = TestApp.launch(null);
		BaseApplication app = (BaseApplication) activity.getApplication();
		m tracker = app.getTracker(TrackerType.APP_TRACKER);
		// A second lookup must return the identical instance, so every hit checked below sits in
		// the one hits list.
		assertSame(tracker, app.getTracker(TrackerType.APP_TRACKER));
		assertEquals("UA-XXXXXXXX-X", tracker.trackingId);
		assertTrue(tracker.hits.contains(Map.of("&t", "screenview", "&cd", "Items - Latest")));
		TestApp.openMenuEntry(activity, 2);
		int size = tracker.hits.size();
		// Opening drawer entry 2 must end the hits list with three entries in this order: a
		// screenview with the entry's title, a screenview for the podcast items screen, and a View
		// event labelled with category id 25 and that title.
		assertEquals(Map.of("&t", "screenview", "&cd", "پادکست"), tracker.hits.get(size - 3));
		assertEquals(Map.of("&t", "screenview", "&cd", "Items - Podcast"), tracker.hits.get(size - 2));
		assertEquals(Map.of("&t", "event", "&ec", "Category", "&ea", "View", "&el", "25 - پادکست"), tracker.hits.get(size - 1));
		assertNotSame(tracker, app.getTracker(TrackerType.GLOBAL_TRACKER));
	}
}
