package com.alletix.app.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListCacheTest
{
	@Test
	public void cachedListsExpireAfterHalfAnHour()
	{
		Context context = RuntimeEnvironment.getApplication();
		ListCache cache = new ListCache(context);
		assertTrue(cache.isExpired("latest") && !cache.hasCache("latest"));
		assertEquals("", cache.load("latest"));

		cache.save("latest", "{\"posts\":[]}");
		assertTrue(cache.hasCache("latest") && !cache.isExpired("latest") && cache.isExpired("search"));
		assertEquals("{\"posts\":[]}", new ListCache(context).load("latest"));

		// System.currentTimeMillis is not Robolectric's clock here, so the copy is aged where ListCache records its time
		SharedPreferences stored = context.getSharedPreferences("list_cache", Context.MODE_PRIVATE);
		stored.edit().putLong("time_latest", System.currentTimeMillis() - 29 * 60000).commit();
		assertFalse(cache.isExpired("latest"));
		stored.edit().putLong("time_latest", System.currentTimeMillis() - 31 * 60000).commit();
		assertTrue(cache.isExpired("latest") && cache.hasCache("latest"));
		assertEquals("{\"posts\":[]}", cache.load("latest"));
		cache.save("latest", "{\"posts\":[1]}");
		assertFalse(cache.isExpired("latest"));
	}
}
