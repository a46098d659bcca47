/*
 * Toggles playback from the on-screen button, calling play or pause on the service according to
 * the player's current state.
 */
package com.alletix.app.utilities.mediaplayer;

import android.view.View;

class PlayPauseListener implements View.OnClickListener
{
	final MediaPlayerService service;
	
	PlayPauseListener(MediaPlayerService service)
	{
		this.service = service;
	}

	@Override
	public void onClick(View v)
	{
		if (!service.mediaPlayer.isPlaying())
		{
			service.play();
		}
		else
		{
			service.pause();
		}
	}
}
