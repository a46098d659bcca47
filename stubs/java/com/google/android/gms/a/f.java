// Stand-in for Google Play services (dynamic): turns a binder into the object wrapper interface (e).
package com.google.android.gms.a;

import android.os.IBinder;
import android.os.IInterface;

public class f {
    static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    /** Null for null, the local interface when the binder has one, else a proxy holding the binder. */
    public static e a(IBinder binder) {
        if (binder == null)
            return null;
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof e)
            return (e) local;
        return new Proxy(binder);
    }

    static class Proxy implements e {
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
