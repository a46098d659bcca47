/*
 * Tests ListCache persistence: the favorites list, ordered newest first without duplicates;
 * per-post seen flags and what clear keeps; and cached list JSON with a half-hour expiry per key.
 * Several checks read through a second ListCache on the same context, showing that state is stored
 * beyond one instance.
 */
package com.alletix.app.utilities;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.alletix.app.objects.PostItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListCacheTest
{
	/**
	 * Sets every text field to "t" plus the id, an audio URL and empty ad fields, so a stored post
	 * can be compared after it is read back.
	 */
	static PostItem post(String id)
	{
		PostItem post = new PostItem();
		post.id = id;
		post.title = post.date = post.author = post.thumbnail = post.imageUrl = post.commentCount = post.content = post.categoriesJson = post.link = "t" + id;
		post.audioUrl = "http://news.example/media/a" + id + ".mp3";
		post.advertisementImage = post.advertisementLink = "";
		return post;
	}

	/**
	 * Returns favorite ids in getFavorites order, separated by spaces, or "" when there are none.
	 */
	static String ids(ListCache cache)
	{
		StringBuilder ids = new StringBuilder();
		for (PostItem post : cache.getFavorites())
			ids.append(post.id).append(' ');
		return ids.toString().trim();
	}

	@Test
	public void favoritesNewestFirstWithoutCopies()
	{
		ListCache cache = new ListCache(RuntimeEnvironment.getApplication());
		assertEquals("", ids(cache));
		cache.setFavorite(post("1"), true);
		cache.setFavorite(post("2"), true);
		cache.setFavorite(post("3"), true);
		assertEquals("3 2 1", ids(cache));
		// Favoriting 1 again moves it to the front without a copy: 3 2 1 becomes 1 3 2.
		cache.setFavorite(post("1"), true);
		assertEquals("1 3 2", ids(cache));
		cache.setFavorite(post("3"), false);
		assertEquals("1 2", ids(cache));
		assertTrue(cache.isFavorite("2"));
		assertFalse(cache.isFavorite("3"));
		// A new instance reads the favorites back with link and audio URL intact.
		ArrayList<PostItem> favorites = new ListCache(RuntimeEnvironment.getApplication()).getFavorites();
		assertEquals("t1", favorites.get(0).link);
		assertEquals("http://news.example/media/a1.mp3", favorites.get(0).audioUrl);
	}

	@Test
	public void seenFlagsAndClear()
	{
		ListCache cache = new ListCache(RuntimeEnvironment.getApplication());
		assertFalse(cache.contains("5") || cache.isSeen("5"));
		// Setting seen to false still records the id as listed, so contains is true while isSeen
		// is false.
		cache.setSeen("5", false);
		cache.setSeen("6", true);
		assertTrue(cache.contains("5") && !cache.isSeen("5"));
		assertTrue(cache.contains("6") && cache.isSeen("6"));
		cache.setFavorite(post("7"), true);
		cache.save("latest", "{\"posts\":[]}");
		// After clear, ids 5 and 6 both report seen, unknown id 8 is still absent, and favorites
		// and saved lists remain.
		cache.clear();
		assertTrue(cache.isSeen("5") && cache.isSeen("6"));
		assertFalse(cache.contains("8"));
		assertTrue(cache.isFavorite("7"));
		assertEquals("{\"posts\":[]}", cache.load("latest"));
		assertFalse(cache.isExpired("latest"));
	}

	@Test
	public void cachedListsExpireAfterHalfAnHour()
	{
		Context context = RuntimeEnvironment.getApplication();
		ListCache cache = new ListCache(context);
		// A key never saved counts as expired, has no cache and loads as "".
		assertTrue(cache.isExpired("latest") && !cache.hasCache("latest"));
		assertEquals("", cache.load("latest"));

		cache.save("latest", "{\"posts\":[]}");
		// Expiry is kept per key; saving latest leaves search expired.
		assertTrue(cache.hasCache("latest") && !cache.isExpired("latest") && cache.isExpired("search"));
		assertEquals("{\"posts\":[]}", new ListCache(context).load("latest"));

		// System.currentTimeMillis is not Robolectric's clock here, so the copy is aged where ListCache records its time
		SharedPreferences stored = context.getSharedPreferences("list_cache", Context.MODE_PRIVATE);
		// A copy 29 minutes old is fresh and one 31 minutes old is expired, so the limit lies
		// between them.
		stored.edit().putLong("time_latest", System.currentTimeMillis() - 29 * 60000).commit();
		assertFalse(cache.isExpired("latest"));
		stored.edit().putLong("time_latest", System.currentTimeMillis() - 31 * 60000).commit();
		assertTrue(cache.isExpired("latest") && cache.hasCache("latest"));
		// An expired copy still loads, and saving again resets its time.
		assertEquals("{\"posts\":[]}", cache.load("latest"));
		cache.save("latest", "{\"posts\":[1]}");
		assertFalse(cache.isExpired("latest"));
	}
}
