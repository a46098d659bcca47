/*
 * Binder returned by onBind that gives clients in the same process the MediaPlayerService instance
 * through getService.
 */
package com.alletix.app.utilities.mediaplayer;

import android.os.Binder;

public class ServiceBinder extends Binder {
	 
    final MediaPlayerService service;
 
    public ServiceBinder(MediaPlayerService service) {
        super();
        this.service = service;
    }
 
    MediaPlayerService getService() {
        return service;
    }
}
