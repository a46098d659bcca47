/*
 * A Binder stub that receives numbered transactions for the interface named by its descriptor
 * string. Each call is unmarshalled, passed to one of its abstract methods, and any result is
 * written back into the reply parcel. a(IBinder) gives callers an s for a binder, either the local
 * object or a new u around the binder. Every numbered case checks the descriptor before reading
 * arguments, so a parcel written for another interface is rejected. The reply always carries the
 * no-exception marker before any result, and callers must read it first.
 */
package com.google.android.gms.maps.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public abstract class t extends Binder
  implements s
{
  /**
   * Returns null for a null binder. When queryLocalInterface finds an object implementing s under
   * this descriptor, that object is returned directly and no parcels are used. Any other binder is
   * wrapped in a new u.
   */
  public static s a(IBinder binder)
  {
    if (binder == null)
      return null;
    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
    if ((localInterface != null) && ((localInterface instanceof s)))
      return (s)localInterface;
    return new u(binder);
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    switch (code)
    {
    // Handled without enforceInterface: the stub only writes its descriptor into the reply.
    case 1598968902:
      reply.writeString("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      return true;
    // Cases 1 to 4 read one int and pass true for any non-zero value to a, b, c or d respectively.
    // For example, 2 gives true and 0 gives false.
    case 1:
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      a(data.readInt() != 0);
      reply.writeNoException();
      return true;
    case 2:
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      b(data.readInt() != 0);
      reply.writeNoException();
      return true;
    case 3:
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      c(data.readInt() != 0);
      reply.writeNoException();
      return true;
    case 4:
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      d(data.readInt() != 0);
      reply.writeNoException();
      return true;
    // Cases 5 to 8 call the no-argument a, b, c or d and write the boolean as 1 or 0 after the
    // no-exception marker.
    case 5:
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      boolean resultA = a();
      reply.writeNoException();
      reply.writeInt(resultA ? 1 : 0);
      return true;
    case 6:
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      boolean resultB = b();
      reply.writeNoException();
      reply.writeInt(resultB ? 1 : 0);
      return true;
    case 7:
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      boolean resultC = c();
      reply.writeNoException();
      reply.writeInt(resultC ? 1 : 0);
      return true;
    case 8:
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      boolean resultD = d();
      reply.writeNoException();
      reply.writeInt(resultD ? 1 : 0);
      return true;
    // Uses the nullable-parcelable layout: a leading int flags presence, with 0 meaning null, and
    // only then is the camera read. The long after it is read in both cases, so field order must
    // match the writer exactly.
    case 9:
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      StreetViewPanoramaCamera cameraArg = null;
      if (data.readInt() != 0)
        cameraArg = StreetViewPanoramaCamera.CREATOR.a(data);
      a(cameraArg, data.readLong());
      reply.writeNoException();
      return true;
    case 10:
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      // The reply side mirrors that layout: 1 followed by the camera's fields, or just 0 for null.
      StreetViewPanoramaCamera camera = e();
      reply.writeNoException();
      if (camera != null)
      {
        reply.writeInt(1);
        camera.writeToParcel(reply, 1);
      }
      else
      {
        reply.writeInt(0);
      }
      return true;
    case 11:
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      // The string is passed through as read, including a null written by the caller.
      a(data.readString());
      reply.writeNoException();
      return true;
    case 12:
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      // Same presence-flag layout as case 9, but with no trailing argument.
      LatLng position = null;
      if (data.readInt() != 0)
        position = LatLng.CREATOR.a(data);
      a(position);
      reply.writeNoException();
      return true;
    case 13:
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      LatLng positionWithRadius = null;
      if (data.readInt() != 0)
        positionWithRadius = LatLng.CREATOR.a(data);
      // The int radius argument is read only after the optional LatLng, so the caller must write
      // it last.
      a(positionWithRadius, data.readInt());
      reply.writeNoException();
      return true;
    case 14:
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      StreetViewPanoramaLocation location = f();
      reply.writeNoException();
      if (location != null)
      {
        reply.writeInt(1);
        location.writeToParcel(reply, 1);
      }
      else
      {
        reply.writeInt(0);
      }
      return true;
    // Cases 15 to 17 read a strong binder and convert it with bz.a, bw.a or cc.a before passing it
    // to a. Java picks the a overload from each converter's declared return type.
    case 15:
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      a(bz.a(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    case 16:
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      a(bw.a(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    case 17:
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      a(cc.a(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    case 18:
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      // The incoming binder is converted by com.google.android.gms.a.f.a, and the returned
      // orientation is written with the same presence flag.
      StreetViewPanoramaOrientation orientation = a(com.google.android.gms.a.f.a(data.readStrongBinder()));
      reply.writeNoException();
      if (orientation != null)
      {
        reply.writeInt(1);
        orientation.writeToParcel(reply, 1);
      }
      else
      {
        reply.writeInt(0);
      }
      return true;
    case 19:
      data.enforceInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
      StreetViewPanoramaOrientation orientationArg = null;
      if (data.readInt() != 0)
        orientationArg = StreetViewPanoramaOrientation.CREATOR.a(data);
      // The orientation argument uses the presence flag. The result goes back as a binder, and a
      // null result is sent as a null binder rather than as a flag int.
      com.google.android.gms.a.e point = a(orientationArg);
      reply.writeNoException();
      reply.writeStrongBinder(point != null ? point.asBinder() : null);
      return true;
    default:
      // Any other code is left to the superclass.
      return super.onTransact(code, data, reply, flags);
    }
  }
}
