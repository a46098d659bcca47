/*
 * Drives the audio player on the details screen of post 111, using ShadowMediaPlayer for playback.
 * Tapping the audio button makes MediaPlayerService prepare and play the source under a foreground
 * notification, while the comments list header shows the controls. The tests cover play and pause
 * from the header and from the notification, seeking, playing to the end, stopping with
 * notification action 0, unbinding ServiceConnector before it connects, and switching to a
 * downloaded file once its download completes. open must run before play, which stores header for
 * text and the other helpers.
 */
package com.alletix.app.utilities.mediaplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alletix.app.MainActivity;
import com.alletix.app.R;
import com.alletix.app.TestApp;
import com.alletix.app.utilities.AppUtils;
import com.alletix.app.utilities.downloadmanager.DownloadHelper;

import java.io.File;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioTest
{
	@Rule
	public final TestApp.Close close = new TestApp.Close();

	static final String URL = "http://news.example/media/podcast111.mp3";
	MainActivity activity;
	MediaPlayerService service;
	View header;

	/**
	 * Depth-first search for the first visible view with the id, since cached pager pages share
	 * ids and findViewById could return a hidden one.
	 */
	static View visible(View view, int id)
	{
		View found = view.getId() == id && view.getVisibility() == View.VISIBLE ? view : null;
		for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			found = visible(((ViewGroup) view).getChildAt(i), id);
		return found;
	}

	/** Opens post 111, row 1 of the latest list. */
	void open()
	{
		activity = TestApp.launch(null);
		// The service is kept once, so checks still reach it after its player is released.
		service = activity.mediaPlayer.service;
		ListView list = (ListView) activity.findViewById(R.id.items_listview);
		TestApp.waitFor(() -> list.getCount() > 0);
		list.performItemClick(null, 1, 0);
		TestApp.idle();
	}

	/** Taps the audio button: the player prepares the source and plays. */
	View play(String source)
	{
		// Registers a 90000 ms track with a 100 ms preparation delay, so the 200 ms idle below
		// finishes preparing.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(90000, 100));
		View button = visible(activity.getWindow().getDecorView(), R.id.fragment_details_audio_button);
		// Climbs from the button to the direct child of the ListView, which is the header holding
		// the player views.
		for (header = button; !(header.getParent() instanceof ListView); header = (View) header.getParent());
		button.performClick();
		// The progress bar shows while the source prepares.
		assertEquals(View.VISIBLE, header.findViewById(R.id.dialog_media_player_progressbar).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(DataSource.toDataSource(source), shadowOf(service.mediaPlayer).getDataSource());
		return button;
	}

	String text(int id)
	{
		return ((TextView) header.findViewById(id)).getText().toString();
	}

	void assertPlaying(boolean playing)
	{
		Notification n = shadowOf(service).getLastForegroundNotification();
		assertEquals(723, shadowOf(service).getLastForegroundNotificationId());
		assertEquals("پادکست: خواب کافی و سلامت روان", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Notification action 1 and the header button both switch between their play and pause
		// forms.
		assertEquals(playing ? "مکث" : "شروع", n.actions[1].title);
		assertEquals(playing ? "\uf0b6" : "\uf0b9", text(R.id.dialog_media_player_play_pause_button));
		assertEquals(playing, service.isPlaying());
	}

	/** The user taps a notification action: Android sends its intent to the service. */
	void action(int index)
	{
		Notification n = shadowOf(service).getLastForegroundNotification();
		// Delivers the action's saved intent straight to onStartCommand.
		service.onStartCommand(shadowOf(n.actions[index].actionIntent).getSavedIntent(), 0, 1);
	}

	@Test
	public void playPauseSeekAndNotificationActions()
	{
		open();
		View button = play(URL);
		assertEquals(View.GONE, button.getVisibility());
		assertEquals(View.VISIBLE, header.findViewById(R.id.dialog_media_player_main_layout).getVisibility());
		// 90000 ms is shown as 1:30.
		assertEquals(AppUtils.toPersianDigits("1:30"), text(R.id.dialog_media_player_duration));
		assertPlaying(true);
		View playPause = header.findViewById(R.id.dialog_media_player_play_pause_button);
		playPause.performClick();
		assertPlaying(false);
		playPause.performClick();
		assertPlaying(true);

		SeekBar seekBar = (SeekBar) header.findViewById(R.id.dialog_media_player_seekbar);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(seekBar);
		// Progress 50 out of 100 shows 0:45 of the 1:30 track while dragging; the player only
		// seeks when the touch stops, to 45000.
		seekBar.setProgress(50);
		assertEquals(AppUtils.toPersianDigits("0:45"), text(R.id.dialog_media_player_time));
		listener.onStopTrackingTouch(seekBar);
		TestApp.idle();
		assertEquals(45000, service.mediaPlayer.getCurrentPosition());

		action(1);
		assertPlaying(false);
		action(1);
		assertPlaying(true);
		// From 0:45 the track plays on past 99 % to its end, then rewinds and waits paused.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(44600));
		assertTrue(service.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertPlaying(false);
		assertEquals(0, service.mediaPlayer.getCurrentPosition());
		// Action 0 releases the player, stops the foreground state, hides the controls and shows
		// the button again.
		action(0);
		assertNull(service.mediaPlayer);
		assertTrue(shadowOf(service).isForegroundStopped());
		assertEquals(View.GONE, header.findViewById(R.id.dialog_media_player_main_layout).getVisibility());
		assertEquals(View.VISIBLE, button.getVisibility());
	}

	@Test
	public void unbindBeforeTheServiceConnects()
	{
		activity = TestApp.launch(null);
		// Unbinding twice before the connection is made records a single unbind.
		ServiceConnector early = new ServiceConnector(activity);
		early.unbind();
		early.unbind();
		assertEquals(1, shadowOf(activity.getApplication()).getUnboundServiceConnections().size());
	}

	@Test
	public void downloadedFileIsPlayedOnceComplete() throws Exception
	{
		open();
		// The download is queued and the file exists, but while the download is unfinished the URL
		// is still played.
		DownloadHelper.startDownload(activity, URL, "podcast");
		File file = new File(DownloadHelper.getLocalPath(URL));
		file.getParentFile().mkdirs();
		file.createNewFile();
		play(URL);
		action(0);
		((ShadowDownloadManager.ShadowRequest) Shadow.extract(shadowOf(activity.getSystemService(DownloadManager.class)).getRequest(0)))
				.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		// Once the request reports success, the local file path is played instead.
		play(file.getPath());
		// Removes the file created at the shared local path.
		file.delete();
	}
}
