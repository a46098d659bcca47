// Stand-in for Google Play services maps: the street view panorama change listener interface (empty; only its binder is passed on).
package com.google.android.gms.maps.a;

import android.os.IInterface;

public interface by extends IInterface {
}
