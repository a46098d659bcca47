// Stand-in for Google Play services maps: turns a binder into the street view click listener interface (cb).
package com.google.android.gms.maps.a;

import android.os.IBinder;
import android.os.IInterface;

public class cc {
    static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IOnStreetViewPanoramaClickListener";

    /** Null for null, the local interface when the binder has one, else a proxy holding the binder. */
    public static cb a(IBinder binder) {
        if (binder == null)
            return null;
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof cb)
            return (cb) local;
        return new Proxy(binder);
    }

    static class Proxy implements cb {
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
