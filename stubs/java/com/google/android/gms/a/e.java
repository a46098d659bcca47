// Stand-in for Google Play services (dynamic): the object wrapper interface (empty; only its binder is passed on).
package com.google.android.gms.a;

import android.os.IInterface;

public interface e extends IInterface {
}
