// Stand-in for Google Play services maps: LatLng's parcel creator.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LatLngCreator implements Parcelable.Creator<LatLng> {

    /** Reads what LatLng.writeToParcel wrote: latitude, longitude. */
    public LatLng a(Parcel in) {
        return new LatLng(in.readDouble(), in.readDouble());
    }

    @Override
    public LatLng createFromParcel(Parcel in) {
        return a(in);
    }

    @Override
    public LatLng[] newArray(int size) {
        return new LatLng[size];
    }
}
