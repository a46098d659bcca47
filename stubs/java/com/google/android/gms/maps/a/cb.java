// Stand-in for Google Play services maps: the street view click listener interface (empty; only its binder is passed on).
package com.google.android.gms.maps.a;

import android.os.IInterface;

public interface cb extends IInterface {
}
