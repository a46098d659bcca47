/*
 * Stores the bound MediaPlayerService in its ServiceConnector when the connection comes up and
 * clears it when the connection drops, so owner.service is null until the connection is made.
 */
package com.alletix.app.utilities.mediaplayer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ServiceConnectionListener implements ServiceConnection
{
	final ServiceConnector owner;

	ServiceConnectionListener(ServiceConnector owner)
	{
		this.owner = owner;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder)
	{
		owner.service = ((ServiceBinder)binder).getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		owner.service = null;
	}
}
