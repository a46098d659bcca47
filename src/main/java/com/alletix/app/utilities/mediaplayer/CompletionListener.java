/*
 * When playback reaches its end, sets the service's play/pause button to the same glyph that
 * pause() shows.
 */
package com.alletix.app.utilities.mediaplayer;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener
{
	final MediaPlayerService service;

	CompletionListener(MediaPlayerService service)
	{
		this.service = service;
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		service.playPauseButton.setText("\uf0b9");
	}
}
