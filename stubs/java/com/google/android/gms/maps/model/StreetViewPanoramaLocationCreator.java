// Stand-in for Google Play services maps: StreetViewPanoramaLocation's parcel creator.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StreetViewPanoramaLocationCreator implements Parcelable.Creator<StreetViewPanoramaLocation> {

    /** Reads what StreetViewPanoramaLocation.writeToParcel wrote: position (flag first), panoId. */
    public StreetViewPanoramaLocation a(Parcel in) {
        LatLng position = in.readInt() != 0 ? LatLng.CREATOR.a(in) : null;
        return new StreetViewPanoramaLocation(position, in.readString());
    }

    @Override
    public StreetViewPanoramaLocation createFromParcel(Parcel in) {
        return a(in);
    }

    @Override
    public StreetViewPanoramaLocation[] newArray(int size) {
        return new StreetViewPanoramaLocation[size];
    }
}
