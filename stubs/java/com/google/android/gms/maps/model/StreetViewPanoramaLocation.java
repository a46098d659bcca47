// Stand-in for Google Play services maps: StreetViewPanoramaLocation, a panorama's position and id.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike the Maps class, this stub has no links field.
 */
public class StreetViewPanoramaLocation implements Parcelable {
    public static final StreetViewPanoramaLocationCreator CREATOR = new StreetViewPanoramaLocationCreator();

    public final LatLng position;
    public final String panoId;

    public StreetViewPanoramaLocation(LatLng position, String panoId) {
        this.position = position;
        this.panoId = panoId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The position as t writes a nullable Parcelable: 1 then the object, or 0 alone.
        if (position != null) {
            dest.writeInt(1);
            position.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
        dest.writeString(panoId);
    }
}
