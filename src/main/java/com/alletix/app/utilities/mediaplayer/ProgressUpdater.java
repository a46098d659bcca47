/*
 * Runnable posted by updateProgress that calls it again, forming the 500 ms progress loop.
 */
package com.alletix.app.utilities.mediaplayer;

class ProgressUpdater implements Runnable
{
	final MediaPlayerService service;
	
	ProgressUpdater(MediaPlayerService service)
	{
		this.service = service;
	}

	@Override
	public void run()
	{
		service.updateProgress();
	}
}
