// Stand-in for Google Play services maps: the IStreetViewPanoramaDelegate interface that t unpacks calls into.
package com.google.android.gms.maps.a;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

/** The transaction code of each method is in its comment. */
public interface s extends IInterface {
    void a(boolean enabled) throws RemoteException; // 1 zoom gestures

    void b(boolean enabled) throws RemoteException; // 2 panning gestures

    void c(boolean enabled) throws RemoteException; // 3 user navigation

    void d(boolean enabled) throws RemoteException; // 4 street names

    boolean a() throws RemoteException; // 5

    boolean b() throws RemoteException; // 6

    boolean c() throws RemoteException; // 7

    boolean d() throws RemoteException; // 8

    void a(StreetViewPanoramaCamera camera, long duration) throws RemoteException; // 9 animate to

    StreetViewPanoramaCamera e() throws RemoteException; // 10 camera

    void a(String panoId) throws RemoteException; // 11 position by panorama id

    void a(LatLng position) throws RemoteException; // 12 position

    void a(LatLng position, int radius) throws RemoteException; // 13 position within a radius

    StreetViewPanoramaLocation f() throws RemoteException; // 14 location

    void a(by listener) throws RemoteException; // 15 panorama change listener

    void a(bv listener) throws RemoteException; // 16 camera change listener

    void a(cb listener) throws RemoteException; // 17 click listener

    StreetViewPanoramaOrientation a(com.google.android.gms.a.e point) throws RemoteException; // 18 point to orientation

    com.google.android.gms.a.e a(StreetViewPanoramaOrientation orientation) throws RemoteException; // 19 orientation to point
}
