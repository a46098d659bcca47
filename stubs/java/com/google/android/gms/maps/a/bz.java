// Stand-in for Google Play services maps: turns a binder into the street view panorama change listener interface (by).
package com.google.android.gms.maps.a;

import android.os.IBinder;
import android.os.IInterface;

public class bz {
    static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IOnStreetViewPanoramaChangeListener";

    /** Null for null, the local interface when the binder has one, else a proxy holding the binder. */
    public static by a(IBinder binder) {
        if (binder == null)
            return null;
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof by)
            return (by) local;
        return new Proxy(binder);
    }

    static class Proxy implements by {
        private final IBinder binder;

        Proxy(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }
    }
}
