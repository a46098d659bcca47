/*
 * Builds analytics hits as string maps and passes each one to the tracker that BaseApplication
 * returns for TrackerType.APP_TRACKER. A screen view carries a hit type and a screen name. Every
 * event goes through sendEvent with a category, an action and a label. Most labels join an id and
 * a title or name with " - ", so id 12 titled News gives "12 - News".
 */
package com.alletix.app.utilities;

import android.content.Context;

import com.alletix.app.BaseApplication;
import com.alletix.app.TrackerType;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends screen views and events through the app tracker of BaseApplication.
 */
public class Analytics
{
	/**
	 * The application context must be a BaseApplication, or the cast throws ClassCastException.
	 */
	private static void send(Context context, Map<String, String> hit)
	{
		((BaseApplication) context.getApplicationContext()).getTracker(TrackerType.APP_TRACKER).a(hit);
	}


	private static void sendEvent(Context context, String category, String action, String label)
	{
		// A fresh map for each hit, so calls share no state.
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "event");
		hit.put("&ec", category);
		hit.put("&ea", action);
		hit.put("&el", label);
		send(context, hit);
	}


	public static void trackScreen(Context context, String screenName)
	{
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "screenview");
		hit.put("&cd", screenName);
		send(context, hit);
	}


	/**
	 * added is the new state: true when the post became a favorite.
	 */
	public static void trackFavorite(Context context, String id, String title, boolean added)
	{
		// The action records the new state: adding logs Add and removing logs Remove, both under
		// Favorite.
		sendEvent(context, "Favorite", added ? "Add" : "Remove", id + " - " + title);
	}


	public static void trackPostView(Context context, String id, String title)
	{
		// A null title is joined as the text "null", so id 7 gives "7 - null".
		sendEvent(context, "Post", "View", id + " - " + title);
	}


	public static void logShare(Context context, String id, String title)
	{
		sendEvent(context, "Post", "Share", id + " - " + title);
	}


	public static void trackAdClick(Context context, String link)
	{
		sendEvent(context, "Advertisement", "Click", link);
	}


	public static void trackCommentSubmit(Context context, String postId, String postTitle)
	{
		sendEvent(context, "Comment", "Submit", postId + " - " + postTitle);
	}


	public static void trackPreference(Context context, String title, boolean value)
	{
		// true logs On and false logs Off, with the preference title as the label.
		sendEvent(context, "Preference", value ? "On" : "Off", title);
	}


	public static void trackCategory(Context context, String id, String name)
	{
		sendEvent(context, "Category", "View", id + " - " + name);
	}


	public static void trackSearch(Context context, String query)
	{
		// The raw query text becomes the label unchanged.
		sendEvent(context, "Search", "Query", query);
	}
}
