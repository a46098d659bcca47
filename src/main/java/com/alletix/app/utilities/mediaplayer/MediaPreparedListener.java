/*
 * Once the player is prepared, clears the preparing flag, hides the progress bar, starts playback,
 * posts the notification and hands the stored view to attachView.
 */
package com.alletix.app.utilities.mediaplayer;

import android.media.MediaPlayer;
import android.view.View;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener
{
	final MediaPlayerService service;
	final View view;

	MediaPreparedListener(MediaPlayerService service, View view)
	{
		this.service = service;
		this.view = view;
	}

	@Override
	public void onPrepared(MediaPlayer mp)
	{
		service.preparing = false;
		service.progressBar.setVisibility(View.GONE);
		mp.start();
		service.updateNotification(false);
		// A null postId makes attachView start the progress loop.
		service.attachView(view, null);
	}
}
