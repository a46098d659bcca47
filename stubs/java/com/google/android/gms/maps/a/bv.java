// Stand-in for Google Play services maps: the street view camera change listener interface (empty; only its binder is passed on).
package com.google.android.gms.maps.a;

import android.os.IInterface;

public interface bv extends IInterface {
}
