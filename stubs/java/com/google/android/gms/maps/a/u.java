// Stand-in for Google Play services maps: the IStreetViewPanoramaDelegate proxy that t.a(IBinder) returns for a remote binder.
package com.google.android.gms.maps.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

/**
 * Sends each call to the binder with the code and argument order that t.onTransact reads, and
 * reads the result as t writes it.
 */
class u implements s {
    private static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate";

    private final IBinder binder;

    u(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    /** A request parcel with the interface token written. */
    private static Parcel request() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    /** Sends and recycles data; returns the reply past its exception header (the caller recycles it). */
    private Parcel send(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    private void sendBoolean(int code, boolean value) throws RemoteException {
        Parcel data = request();
        data.writeInt(value ? 1 : 0);
        send(code, data).recycle();
    }

    private boolean readBoolean(int code) throws RemoteException {
        Parcel reply = send(code, request());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    /** A nullable Parcelable argument: 1 then the object, or 0 alone. */
    private static void writeNullable(Parcel data, Parcelable value) {
        if (value != null) {
            data.writeInt(1);
            value.writeToParcel(data, 0);
        } else {
            data.writeInt(0);
        }
    }

    private void sendBinder(int code, IBinder value) throws RemoteException {
        Parcel data = request();
        data.writeStrongBinder(value);
        send(code, data).recycle();
    }

    @Override
    public void a(boolean enabled) throws RemoteException {
        sendBoolean(1, enabled);
    }

    @Override
    public void b(boolean enabled) throws RemoteException {
        sendBoolean(2, enabled);
    }

    @Override
    public void c(boolean enabled) throws RemoteException {
        sendBoolean(3, enabled);
    }

    @Override
    public void d(boolean enabled) throws RemoteException {
        sendBoolean(4, enabled);
    }

    @Override
    public boolean a() throws RemoteException {
        return readBoolean(5);
    }

    @Override
    public boolean b() throws RemoteException {
        return readBoolean(6);
    }

    @Override
    public boolean c() throws RemoteException {
        return readBoolean(7);
    }

    @Override
    public boolean d() throws RemoteException {
        return readBoolean(8);
    }

    @Override
    public void a(StreetViewPanoramaCamera camera, long duration) throws RemoteException {
        Parcel data = request();
        writeNullable(data, camera);
        data.writeLong(duration);
        send(9, data).recycle();
    }

    @Override
    public StreetViewPanoramaCamera e() throws RemoteException {
        Parcel reply = send(10, request());
        try {
            return reply.readInt() != 0 ? StreetViewPanoramaCamera.CREATOR.a(reply) : null;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void a(String panoId) throws RemoteException {
        Parcel data = request();
        data.writeString(panoId);
        send(11, data).recycle();
    }

    @Override
    public void a(LatLng position) throws RemoteException {
        Parcel data = request();
        writeNullable(data, position);
        send(12, data).recycle();
    }

    @Override
    public void a(LatLng position, int radius) throws RemoteException {
        Parcel data = request();
        writeNullable(data, position);
        data.writeInt(radius);
        send(13, data).recycle();
    }

    @Override
    public StreetViewPanoramaLocation f() throws RemoteException {
        Parcel reply = send(14, request());
        try {
            return reply.readInt() != 0 ? StreetViewPanoramaLocation.CREATOR.a(reply) : null;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void a(by listener) throws RemoteException {
        sendBinder(15, listener != null ? listener.asBinder() : null);
    }

    @Override
    public void a(bv listener) throws RemoteException {
        sendBinder(16, listener != null ? listener.asBinder() : null);
    }

    @Override
    public void a(cb listener) throws RemoteException {
        sendBinder(17, listener != null ? listener.asBinder() : null);
    }

    @Override
    public StreetViewPanoramaOrientation a(com.google.android.gms.a.e point) throws RemoteException {
        Parcel data = request();
        data.writeStrongBinder(point != null ? point.asBinder() : null);
        Parcel reply = send(18, data);
        try {
            return reply.readInt() != 0 ? StreetViewPanoramaOrientation.CREATOR.a(reply) : null;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public com.google.android.gms.a.e a(StreetViewPanoramaOrientation orientation) throws RemoteException {
        Parcel data = request();
        writeNullable(data, orientation);
        Parcel reply = send(19, data);
        try {
            return com.google.android.gms.a.f.a(reply.readStrongBinder());
        } finally {
            reply.recycle();
        }
    }
}
