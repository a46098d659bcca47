// Stand-in for Google Play services maps: StreetViewPanoramaCamera's parcel creator.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StreetViewPanoramaCameraCreator implements Parcelable.Creator<StreetViewPanoramaCamera> {

    /** Reads what StreetViewPanoramaCamera.writeToParcel wrote: zoom, tilt, bearing. */
    public StreetViewPanoramaCamera a(Parcel in) {
        return new StreetViewPanoramaCamera(in.readFloat(), in.readFloat(), in.readFloat());
    }

    @Override
    public StreetViewPanoramaCamera createFromParcel(Parcel in) {
        return a(in);
    }

    @Override
    public StreetViewPanoramaCamera[] newArray(int size) {
        return new StreetViewPanoramaCamera[size];
    }
}
