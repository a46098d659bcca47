package com.alletix.app.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.alletix.app.fragments.ItemsFragment;
import com.alletix.app.objects.PostItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One private preferences file holding the cached server answers (with the time each was saved),
 * the favorite posts and the posts' seen flags.
 */
public class ListCache
{
	/** A cached answer older than this is expired. */
	private static final long EXPIRY_MS = 30 * 60 * 1000L;

	private static final String PREFS_NAME = "list_cache";
	/**
	 * Each cached key is stored twice: its text under data_ and its save time under time_.
	 */
	private static final String DATA_PREFIX = "data_";
	private static final String TIME_PREFIX = "time_";
	/**
	 * Seen flags share the file with the cache, keyed by post id.
	 */
	private static final String SEEN_PREFIX = "seen_";
	/** Favorites are kept as {"posts":[...]} with the server's keys, newest first. */
	private static final String FAVORITES_KEY = "favorites";

	private final SharedPreferences preferences;


	public ListCache(Context context)
	{
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}


	public void save(String key, String json)
	{
		// Text and time go in one commit, so a saved answer always has a time.
		preferences.edit()
				.putString(DATA_PREFIX + key, json)
				.putLong(TIME_PREFIX + key, System.currentTimeMillis())
				.commit();
	}


	/**
	 * The saved answer, or "" when there is none.
	 */
	public String load(String key)
	{
		return preferences.getString(DATA_PREFIX + key, "");
	}


	public boolean hasCache(String key)
	{
		return preferences.contains(DATA_PREFIX + key);
	}


	/**
	 * True when there is no copy, or the copy is older than EXPIRY_MS.
	 */
	public boolean isExpired(String key)
	{
		// 30 minutes is 1,800,000 ms. A missing time reads as 0, which is always past the limit.
		return !hasCache(key) || System.currentTimeMillis() - preferences.getLong(TIME_PREFIX + key, 0) > EXPIRY_MS;
	}


	private JSONArray readFavorites()
	{
		try
		{
			// A missing favorites entry reads as an empty list.
			return new JSONObject(preferences.getString(FAVORITES_KEY, "{\"posts\":[]}")).getJSONArray("posts");
		} catch (JSONException e)
		{
			// Unparsable favorites also read as empty, and the next setFavorite then overwrites
			// them.
			e.printStackTrace();

			return new JSONArray();
		}
	}


	public ArrayList<PostItem> getFavorites()
	{
		// Same default as readFavorites, so no favorites gives an empty list.
		return ItemsFragment.parsePostItems(preferences.getString(FAVORITES_KEY, "{\"posts\":[]}"));
	}


	public boolean isFavorite(String id)
	{
		JSONArray favorites = readFavorites();
		for (int i = 0; i < favorites.length(); i++)
		{
			// id must not be null.
			if (id.equals(favorites.optJSONObject(i).optString("id")))
				return true;
		}
		return false;
	}


	/**
	 * Adding puts the post first; removing drops every copy with its id.
	 */
	public void setFavorite(PostItem post, boolean favorite)
	{
		JSONArray old = readFavorites();
		JSONArray favorites = new JSONArray();

		try
		{
			// The new post goes before the old ones, so favorites stay newest first.
			if (favorite)
			{
				// Keys are the server's names, so getFavorites parses this entry like a server
				// answer.
				JSONObject object = new JSONObject();
				object.put("id", post.id);
				object.put("title", post.title);
				object.put("date", post.date);
				object.put("author", post.author);
				object.put("thumbnail", post.thumbnail);
				object.put("image", post.imageUrl);
				object.put("number_of_comments", post.commentCount);
				object.put("content", post.content);
				// categoriesJson is stored as a string, not as a nested array.
				object.put("categories", post.categoriesJson);
				object.put("url", post.link);
				object.put("audio", post.audioUrl);
				object.put("ad_image", post.advertisementImage);
				object.put("ad_url", post.advertisementLink);
				favorites.put(object);
			}

			// Copies every old entry except those with this id, so re-adding moves a post to the
			// front without a duplicate.
			for (int i = 0; i < old.length(); i++)
			{
				if (!post.id.equals(old.getJSONObject(i).optString("id")))
					favorites.put(old.getJSONObject(i));
			}

			// If any JSON step fails, nothing is written and the old list stays.
			preferences.edit().putString(FAVORITES_KEY, new JSONObject().put("posts", favorites).toString()).commit();
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}


	public void setSeen(String id, boolean seen)
	{
		preferences.edit().putBoolean(SEEN_PREFIX + id, seen).commit();
	}


	public boolean isSeen(String id)
	{
		// A post with no recorded flag counts as not seen.
		return preferences.getBoolean(SEEN_PREFIX + id, false);
	}


	/**
	 * True when a seen flag, either value, is recorded for the post.
	 */
	public boolean contains(String id)
	{
		return preferences.contains(SEEN_PREFIX + id);
	}


	/**
	 * Called when the news notification is dismissed: every recorded flag becomes seen, so the
	 * posts it listed stop counting as new. Favorites and cached lists stay.
	 */
	public void clear()
	{
		SharedPreferences.Editor editor = preferences.edit();
		// Only seen flags change; the edits apply at commit, after the loop over the keys.
		for (String key : preferences.getAll().keySet())
		{
			if (key.startsWith(SEEN_PREFIX))
				editor.putBoolean(key, true);
		}
		editor.commit();
	}
}
