// Stand-in for Google Play services maps: StreetViewPanoramaOrientation's parcel creator.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StreetViewPanoramaOrientationCreator implements Parcelable.Creator<StreetViewPanoramaOrientation> {

    /** Reads what StreetViewPanoramaOrientation.writeToParcel wrote: tilt, bearing. */
    public StreetViewPanoramaOrientation a(Parcel in) {
        return new StreetViewPanoramaOrientation(in.readFloat(), in.readFloat());
    }

    @Override
    public StreetViewPanoramaOrientation createFromParcel(Parcel in) {
        return a(in);
    }

    @Override
    public StreetViewPanoramaOrientation[] newArray(int size) {
        return new StreetViewPanoramaOrientation[size];
    }
}
