// Stand-in for Google Play services maps: StreetViewPanoramaOrientation, a view direction.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StreetViewPanoramaOrientation implements Parcelable {
    public static final StreetViewPanoramaOrientationCreator CREATOR = new StreetViewPanoramaOrientationCreator();

    public final float tilt;
    public final float bearing;

    /**
     * Stores both unchecked; Play services rejects tilt beyond ±90 and wraps bearing.
     */
    public StreetViewPanoramaOrientation(float tilt, float bearing) {
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(tilt);
        dest.writeFloat(bearing);
    }
}
