/*
 * Tests the Street View panorama delegate binder classes under Robolectric. Delegate extends t,
 * records each call as a code number followed by its arguments, and answers getters from fields
 * the test sets. The proxy from t.a(delegate) is driven through every kind of argument and result.
 * The recorded calls are then compared with one expected list. The delegate must answer the
 * interface query with its descriptor and refuse an unknown transaction code.
 */
package com.google.android.gms.maps.a;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.a.e;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class tTest
{
	/** Records each call with its arguments; answers with its fields. */
	static class Delegate extends t
	{
		/**
		 * The calls are compared as a whole at the end of the test, so the order of calls and the
		 * boxed types of the arguments both matter.
		 */
		final List<List<Object>> calls = new ArrayList<>();
		StreetViewPanoramaCamera camera;
		StreetViewPanoramaOrientation orientation;
		e point;

		/**
		 * Varargs boxes each primitive, so 2f arrives as a Float, 500L as a Long and latitudes as
		 * Doubles, matching the literals in the expected list.
		 */
		void call(Object... args) { calls.add(Arrays.asList(args)); }
		public IBinder asBinder() { return this; }
		public void a(boolean on) { call(1, on); }
		public void b(boolean on) { call(2, on); }
		public void c(boolean on) { call(3, on); }
		public void d(boolean on) { call(4, on); }
		/**
		 * The fixed answers alternate, so a proxy that mixed up b() and c() would fail the
		 * asserts.
		 */
		public boolean a() { return false; }
		public boolean b() { return true; }
		public boolean c() { return false; }
		public boolean d() { return true; }
		/**
		 * Records the field values rather than the object, so the check is that zoom 2, tilt 30
		 * and bearing 90 arrive in that order, along with the duration.
		 */
		public void a(StreetViewPanoramaCamera c, long duration) { call(9, c.zoom, c.tilt, c.bearing, duration); }
		public StreetViewPanoramaCamera e() { return camera; }
		public void a(String panoId) { call(11, panoId); }
		public void a(LatLng p) { call(12, p); }
		public void a(LatLng p, int radius) { call(13, p.latitude, p.longitude, radius); }
		public StreetViewPanoramaLocation f() { return null; }
		/**
		 * Listeners are recorded by their binder, so the expected list can hold the very Binder
		 * the test wrapped.
		 */
		public void a(by l) { call(15, l.asBinder()); }
		public void a(bv l) { call(16, l.asBinder()); }
		public void a(cb l) { call(17, l.asBinder()); }
		public StreetViewPanoramaOrientation a(e p) { call(18, p.asBinder()); return orientation; }
		public e a(StreetViewPanoramaOrientation o) { call(19, o.tilt, o.bearing); return point; }
	}

	@Test
	public void proxyCallsReachTheStubWithArgumentsAndResults() throws Exception
	{
		Delegate delegate = new Delegate();
		s proxy = t.a(delegate);
		// The result must be a u and not the delegate itself.
		assertTrue(proxy instanceof u);
		proxy.c(true);
		assertTrue(proxy.b());
		assertFalse(proxy.c());
		proxy.a(new StreetViewPanoramaCamera(2f, 30f, 90f), 500L);
		// A null LatLng must reach the delegate as null, which is recorded as (12, null).
		proxy.a((LatLng) null);
		proxy.a(new LatLng(35.7, 51.4), 50);
		Binder binder = new Binder();
		// The plain Binder is wrapped by bw.a. The expected list records it under code 16, which
		// means the wrapper arrives at a(bv).
		proxy.a(bw.a(binder));
		// camera is still unset, so the proxy must pass back null.
		assertNull(proxy.e());
		delegate.camera = new StreetViewPanoramaCamera(1f, 10f, 180f);
		assertEquals(180f, proxy.e().bearing, 0f);
		delegate.orientation = new StreetViewPanoramaOrientation(5f, 45f);
		assertEquals(45f, proxy.a(com.google.android.gms.a.f.a(binder)).bearing, 0f);
		// point is still null at this call, so a null result must come back, though the call is
		// still recorded as code 19.
		assertNull(proxy.a(new StreetViewPanoramaOrientation(1f, 2f)));
		delegate.point = com.google.android.gms.a.f.a(binder);
		assertSame(binder, proxy.a(new StreetViewPanoramaOrientation(3f, 4f)).asBinder());
		// Getter calls record nothing. a(LatLng, int) records the latitude and longitude, 35.7 and
		// 51.4, as separate Doubles.
		assertEquals(Arrays.asList(Arrays.asList(3, true), Arrays.asList(9, 2f, 30f, 90f, 500L), Arrays.asList(12, null),
				Arrays.asList(13, 35.7, 51.4, 50), Arrays.asList(16, binder), Arrays.asList(18, binder), Arrays.asList(19, 1f, 2f),
				Arrays.asList(19, 3f, 4f)), delegate.calls);

		Parcel reply = Parcel.obtain();
		// The interface query writes the descriptor string into the reply. The position is reset
		// to read it back from the start.
		assertTrue(delegate.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0));
		reply.setDataPosition(0);
		assertEquals("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate", reply.readString());
		// An unknown code such as 99 is not handled, so transact returns false.
		assertFalse(delegate.transact(99, Parcel.obtain(), reply, 0));
	}
}
