/*
 * Starts MediaPlayerService and binds to it from an activity. service becomes non-null only after
 * the asynchronous connection callback, and unbind stops the service unless it is playing.
 */
package com.alletix.app.utilities.mediaplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public class ServiceConnector
{
	private boolean bound = false;
	public MediaPlayerService service;
	private ServiceConnection connection;
	private Activity activity;
	
	public ServiceConnector(Activity activity)
	{
		this.activity = activity;
		// Starting the service before binding keeps it alive after unbinding, until it is stopped.
		this.activity.startService(new Intent(this.activity.getApplicationContext(), MediaPlayerService.class));
		connection = new ServiceConnectionListener(this);
		bind();
	}
	
	public void bind()
	{
		activity.bindService(new Intent(activity.getApplicationContext(), MediaPlayerService.class), connection,
				Context.BIND_AUTO_CREATE);
		bound = true;
	}
	
	public void unbind()
	{
		if (bound)
		{
			activity.unbindService(connection);
			if (service != null && !service.isPlaying())
			{
				service.stopSelf();
			}
			bound = false;
		}
	}
}
