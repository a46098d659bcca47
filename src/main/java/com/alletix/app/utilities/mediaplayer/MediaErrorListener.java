/*
 * On a player error, clears the service's preparing flag so startPlayback can run again, brings
 * back the audio button, hides the progress bar and shows a long toast.
 */
package com.alletix.app.utilities.mediaplayer;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

class MediaErrorListener implements MediaPlayer.OnErrorListener
{
	final MediaPlayerService service;
	final Activity activity;

	MediaErrorListener(MediaPlayerService service, Activity activity)
	{
		this.service = service;
		this.activity = activity;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		service.preparing = false;
		service.audioButton.setVisibility(View.VISIBLE);
		service.progressBar.setVisibility(View.GONE);
		Toast.makeText(activity, "ارتباط برقرار نیست!", Toast.LENGTH_LONG).show();
		// Returning false lets MediaPlayer go on to call its completion listener.
		return false;
	}
}
