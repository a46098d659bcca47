// Stand-in for Google Play services maps: turns a binder into the street view camera change listener interface (bv).
package com.google.android.gms.maps.a;

import android.os.IBinder;
import android.os.IInterface;

public class bw {
    static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IOnStreetViewPanoramaCameraChangeListener";

    /** Null for null, the local interface when the binder has one, else a proxy holding the binder. */
    public static bv a(IBinder binder) {
        if (binder == null)
            return null;
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof bv)
            return (bv) local;
        return new Proxy(binder);
    }

    static class Proxy implements bv {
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
