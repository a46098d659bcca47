/*
 * Opens settings from side menu entry 4 and checks its four preferences and their keys in order.
 * It then checks that the latest-news switch schedules, and then cancels, a repeating alarm aimed
 * at NotificationLatestNewsMessage, and that keep-screen-on sets and clears the window flag. A
 * click on a preference row toggles its value, so each pair of clicks returns to the starting
 * state.
 */
package com.alletix.app.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.preference.Preference;
import android.view.WindowManager;
import android.widget.ListView;

import com.alletix.app.MainActivity;
import com.alletix.app.TestApp;
import com.alletix.app.notifications.NotificationLatestNewsMessage;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
	@Rule
	public final TestApp.Close close = new TestApp.Close();

	@Test
	public void preferencesScheduleNewsCheckAndKeepScreenOn()
	{
		MainActivity activity = TestApp.launch(null);
		SettingsFragment settings = (SettingsFragment) TestApp.openMenuEntry(activity, 4);
		ListView list = (ListView) settings.getView().findViewById(android.R.id.list);
		assertEquals(4, list.getCount());
		List<String> keys = List.of("pref_notification_latest_news", "pref_ringtone", "pref_vibrate", "pref_keep_screen_on");
		for (int i = 0; i < 4; i++)
			assertEquals(keys.get(i), ((Preference) list.getItemAtPosition(i)).getKey());
		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		// No alarm exists before the switch is turned on, so the alarm seen below comes from the
		// click.
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		// A fresh row view is passed so the click reaches the preference at position 0.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertTrue(SettingsFragment.isLatestNewsEnabled(activity));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The alarm repeats every half hour as an RTC_WAKEUP alarm, and its PendingIntent targets
		// the news check receiver.
		assertEquals(AlarmManager.INTERVAL_HALF_HOUR, alarm.getIntervalMs());
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(NotificationLatestNewsMessage.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertFalse(SettingsFragment.isLatestNewsEnabled(activity));
		// The second click turns the setting off and removes the alarm.
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		int flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		// The mask keeps only the keep-screen-on bit, ignoring the other window flags.
		assertEquals(0, activity.getWindow().getAttributes().flags & flags);
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 0);
		assertEquals(flags, activity.getWindow().getAttributes().flags & flags);
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 0);
		assertEquals(0, activity.getWindow().getAttributes().flags & flags);
	}
}
