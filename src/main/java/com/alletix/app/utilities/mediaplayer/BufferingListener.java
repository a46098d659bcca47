/*
 * Shows the player's buffering percentage as the secondary progress of the seek bar that
 * attachView stored in the service.
 */
package com.alletix.app.utilities.mediaplayer;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener
{
	final MediaPlayerService service;

	BufferingListener(MediaPlayerService service)
	{
		this.service = service;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent)
	{
		service.seekBar.setSecondaryProgress(percent);
	}
}
