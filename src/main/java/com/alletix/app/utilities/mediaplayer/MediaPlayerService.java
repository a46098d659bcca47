/*
 * Plays one post's audio in a started, bound service and mirrors its state into player controls
 * found in a fragment view and into a foreground notification. startPlayback creates or resets the
 * MediaPlayer, picks a local or remote source and prepares it asynchronously.
 * MediaPreparedListener then starts playback and calls attachView, which wires the seek bar,
 * button and listeners and begins a 500 ms progress loop. The listener classes in this package
 * read and write the package-visible fields directly. Notification buttons send MEDIA_PAUSE,
 * MEDIA_PLAY or MEDIA_STOP back to onStartCommand.
 */
package com.alletix.app.utilities.mediaplayer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.br;
import android.support.v4.app.bs;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.alletix.app.MainActivity;
import com.alletix.app.R;
import com.alletix.app.notifications.NotificationLatestNewsMessage;
import com.alletix.app.objects.PostItem;
import com.alletix.app.utilities.AppUtils;
import com.alletix.app.utilities.downloadmanager.DownloadHelper;
import com.alletix.app.widgets.FontAwesomeTextView;
import com.alletix.app.widgets.PersianTextView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.IOException;
import java.util.ArrayList;

public class MediaPlayerService extends Service
{
	MediaPlayer mediaPlayer = null;
	PostItem postItem;
	/**
	 * Total length in milliseconds, read in attachView; getProgressPercent and SeekBarListener
	 * divide by it.
	 */
	int duration;
	/**
	 * True while the user drags the seek bar; updateProgress then leaves the bar and time text
	 * alone so the drag is not overwritten.
	 */
	boolean seeking = false;
	/**
	 * Set from prepareAsync until the prepared or error listener clears it; while it is set,
	 * startPlayback returns early and attachView only shows the progress bar.
	 */
	boolean preparing = false;
	SeekBar seekBar;
	private LinearLayout mainLayout;
	PersianTextView timeText;
	SmoothProgressBar progressBar;
	FontAwesomeTextView audioButton;
	FontAwesomeTextView playPauseButton;
	private final IBinder binder = new ServiceBinder(this);
	private Handler handler = new Handler();
	/**
	 * Kept between calls so updateNotification can reuse it when onUpdate is true.
	 */
	private bs notificationBuilder;

	private void bindPreparedListener(View viewRoot)
	{
		// A new listener is set on each call, so onPrepared attaches the view passed most
		// recently.
		mediaPlayer.setOnPreparedListener(new MediaPreparedListener(this, viewRoot));
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	void updateNotification(boolean onUpdate)
	{
		Intent pauseIntent = new Intent(this, MediaPlayerService.class);
		pauseIntent.setAction("MEDIA_PAUSE");
		// All three service intents share request code 0 but differ in action, so each gets its
		// own PendingIntent.
		PendingIntent pendingPauseIntent = PendingIntent.getService(this, 0, pauseIntent, 0);

		Intent playIntent = new Intent(this, MediaPlayerService.class);
		playIntent.setAction("MEDIA_PLAY");
		PendingIntent pendingPlayIntent = PendingIntent.getService(this, 0, playIntent, 0);

		Intent stopIntent = new Intent(this, MediaPlayerService.class);
		stopIntent.setAction("MEDIA_STOP");
		PendingIntent pendingStopIntent = PendingIntent.getService(this, 0, stopIntent, 0);

		Intent defaultIntent = new Intent(this, MainActivity.class);
		defaultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		// Extras carry this post as a one-element list with position 0 under the notification
		// message keys.
		Bundle bundle = new Bundle();
		ArrayList<PostItem> addedPosts = new ArrayList<PostItem>();
		addedPosts.add(postItem);
		bundle.putBoolean(NotificationLatestNewsMessage.checkExtra, true);
		bundle.putParcelableArrayList(NotificationLatestNewsMessage.postItemsExtra, addedPosts);
		bundle.putInt(NotificationLatestNewsMessage.currentPositionExtra, 0);
		defaultIntent.putExtras(bundle);

		PendingIntent pendingDefaultIntent = PendingIntent
				.getActivity(this, 0, defaultIntent, PendingIntent.FLAG_CANCEL_CURRENT);

		String text;
		int icon;
		PendingIntent pendingIntent;
		// The toggle button offers pause while playing and play otherwise.
		if (mediaPlayer.isPlaying())
		{
			text = "مکث";
			icon = R.drawable.ic_pause_white_36dp;
			pendingIntent = pendingPauseIntent;
		}
		else
		{
			text = "شروع";
			icon = R.drawable.ic_play_arrow_white_36dp;
			pendingIntent = pendingPlayIntent;
		}

		br style= new br();
        style.a("یک پزشک");
        style.b(postItem.title);

		// Only the progress needs updating on an existing notification.
		if (onUpdate && notificationBuilder != null)
		{
			notificationBuilder.a(100, getProgressPercent(), false);
		}
		else
		{
			// Otherwise the notification is built anew.
			notificationBuilder = new bs(getApplicationContext())
					.a("یک پزشک")
					.a(pendingDefaultIntent)
					.b(postItem.title)
					.a(R.drawable.ic_headset_white_48dp)
					.b(Notification.PRIORITY_MAX)
					.a(0L)
					.a(false)
					// Media control buttons
					.a(R.drawable.ic_stop_white_36dp, "توقف", pendingStopIntent)
					.a(icon, text, pendingIntent).a(style);
		}

		Notification notification = notificationBuilder.a();

		// The same id is used on every call, so each call replaces the one notification; the
		// service stays in the foreground until releasePlayer calls stopForeground.
		startForeground(723, notification);
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return binder;
	}

	private void releasePlayer()
	{
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
		
		// mainLayout is set only after attachView has bound the full controls, and by then
		// audioButton is set too.
		if (mainLayout != null)
		{
			mainLayout.setVisibility(View.GONE);
			audioButton.setVisibility(View.VISIBLE);
		}
		
		// Passing true also removes the notification.
		stopForeground(true);
	}

	@Override
	public void onDestroy()
	{
		releasePlayer();
	}
	
	final void play()
	{
		mediaPlayer.start();
		playPauseButton.setText("\uf0b6");
		updateNotification(false);
		// Restarts the 500 ms progress loop, which stops rescheduling itself once the player is
		// not playing.
		updateProgress();
	}
	
	final void pause()
	{
		mediaPlayer.pause();
		playPauseButton.setText("\uf0b9");
		updateNotification(false);
		updateProgress();
	}

	private void resetPlayback()
	{
		seekBar.setProgress(0);
		// Rewinds and pauses instead of stopping, so the prepared player can be started again from
		// the button.
		mediaPlayer.seekTo(0);
		mediaPlayer.pause();
		timeText.setText(AppUtils.toPersianDigits(AppUtils.formatTime(0L)));
		playPauseButton.setText("\uf0b9");
		updateNotification(false);
	}

	final void updateProgress()
	{
		if (mediaPlayer != null)
		{
			if (!seeking)
			{
				int progressPercent = getProgressPercent();
				seekBar.setProgress(progressPercent);
				timeText.setText(AppUtils.toPersianDigits(AppUtils.formatTime(mediaPlayer.getCurrentPosition())));

				// Stop playback on finishing.
				if (progressPercent >= 100)
				{
					resetPlayback();
				}
			}
			if (mediaPlayer.isPlaying())
			{
				// Each run schedules the next through ProgressUpdater, so the loop ends by itself
				// once playback stops.
				handler.postDelayed(new ProgressUpdater(this), 500);
			}
		}
	}

	private int getProgressPercent()
	{
		// Float division avoids truncating to 0: a position of 30000 ms in 120000 ms gives 0.25 ×
		// 100 = 25.
		return (int)(((float)mediaPlayer.getCurrentPosition() / (float)duration) * 100);
	}

	public void startPlayback(Activity activity, PostItem postItem, View viewRoot)
	{
		// If the player is already preparing do nothing yet.
		if (preparing)
		{
			return;
		}
		
		this.postItem = postItem;
		String mediaPath = postItem.audioUrl;
		
		// Hides the controls of an earlier playback and shows the audio button again before the
		// new source is set.
		if (mainLayout != null)
		{
			progressBar.setVisibility(View.GONE);
			mainLayout.setVisibility(View.GONE);
			audioButton.setVisibility(View.VISIBLE);
		}
		
		// Uses the local file when a completed download exists for it, and the remote URL
		// otherwise.
		mediaPath = DownloadHelper.resolvePlaybackSource(activity, mediaPath);
		if (mediaPlayer == null)
		{
			mediaPlayer = new MediaPlayer();
		}
		else
		{
			// reset returns an existing player to the idle state so setDataSource can be called
			// again.
			mediaPlayer.reset();
		}
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try
		{
			mediaPlayer.setDataSource(mediaPath);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		mediaPlayer.prepareAsync();
		// From here until onPrepared or onError, further startPlayback calls return at once.
		preparing = true;
		
		progressBar = (SmoothProgressBar)viewRoot.findViewById(R.id.dialog_media_player_progressbar);
		progressBar.setVisibility(View.VISIBLE);
		audioButton = (FontAwesomeTextView)viewRoot.findViewById(R.id.fragment_details_audio_button);
		audioButton.setVisibility(View.GONE);
		bindPreparedListener(viewRoot);
		
		mediaPlayer.setOnErrorListener(new MediaErrorListener(this, activity));
	}
	
	/**
	 * Binds the player controls in viewRoot to the current playback; a null postId also starts
	 * the progress loop.
	 */
	public void attachView(View viewRoot, String postId)
	{
		// Attaches only when a player exists and the view belongs to the current post; a null
		// postId or no post yet skips the id check.
		if (viewRoot != null && (postId == null || postItem == null || postId.equals(postItem.id)) && mediaPlayer != null)
		{
			audioButton = (FontAwesomeTextView)viewRoot.findViewById(R.id.fragment_details_audio_button);
			progressBar = (SmoothProgressBar)viewRoot.findViewById(R.id.dialog_media_player_progressbar);
			
			// During preparation only the spinner is shown, and the prepared listener is
			// retargeted so this view gets the controls once playback starts.
			if (preparing)
			{
				progressBar.setVisibility(View.VISIBLE);
				audioButton.setVisibility(View.GONE);
				bindPreparedListener(viewRoot);
				return;
			}
			
			mainLayout = (LinearLayout)viewRoot.findViewById(R.id.dialog_media_player_main_layout);
			mainLayout.setVisibility(View.VISIBLE);
			audioButton.setVisibility(View.GONE);
	
			seekBar = (SeekBar)viewRoot.findViewById(R.id.dialog_media_player_seekbar);
			timeText = (PersianTextView)viewRoot.findViewById(R.id.dialog_media_player_time);
			PersianTextView durationText = (PersianTextView)viewRoot.findViewById(R.id.dialog_media_player_duration);
	
			playPauseButton = (FontAwesomeTextView)viewRoot.findViewById(R.id.dialog_media_player_play_pause_button);
	
			mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
			mediaPlayer.setOnCompletionListener(new CompletionListener(this));
			playPauseButton.setOnClickListener(new PlayPauseListener(this));
			// Max 99 so seek values line up with getProgressPercent, which reaches 100 only at the end.
			seekBar.setMax(99);
			seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
	
			// Read after the preparing check, because the duration is known only once the player
			// is prepared.
			duration = mediaPlayer.getDuration();
			durationText.setText(AppUtils.toPersianDigits(AppUtils.formatTime(duration)));
			// The time is rebuilt from the percent, not the exact position: a duration of 245000
			// ms at 40 percent gives 2450 × 40 = 98000 ms.
			int seekBarTo = (duration / 100) * getProgressPercent();
			timeText.setText(AppUtils.toPersianDigits(AppUtils.formatTime(seekBarTo)));
			seekBar.setProgress(getProgressPercent());
	
			if (mediaPlayer.isPlaying())
			{
				playPauseButton.setText("\uf0b6");
			}
			else
			{
				playPauseButton.setText("\uf0b9");
			}
	
			if (postId == null)
			{
				updateProgress();
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Intent is null when the system restarts the service after killing it.
		if (intent != null && intent.getAction() != null)
		{
			if (intent.getAction().equals("MEDIA_PAUSE"))
			{
				if (mediaPlayer != null && mediaPlayer.isPlaying())
				{
					pause();
				}
			}
			else if (intent.getAction().equals("MEDIA_PLAY"))
			{
				if (mediaPlayer != null && !mediaPlayer.isPlaying())
				{
					play();
				}
			}
			else if (intent.getAction().equals("MEDIA_STOP"))
			{
				// Releases the player, hides the controls and removes the notification, but the
				// service itself keeps running.
				releasePlayer();
			}
		}

		// START_STICKY asks the system to recreate the service after killing it, which is when the
		// intent is null.
		return Service.START_STICKY;
	}

	public boolean isPlaying()
	{
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}
}
