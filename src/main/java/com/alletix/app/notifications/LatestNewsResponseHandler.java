/*
 * Receives the JSON reply to the latest-posts request, parses it into PostItems and passes any
 * non-empty result to the receiver for notifying.
 */
package com.alletix.app.notifications;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.alletix.app.fragments.ItemsFragment;
import com.alletix.app.objects.PostItem;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

class LatestNewsResponseHandler extends JsonHttpResponseHandler
{
	final NotificationLatestNewsMessage receiver;
	final Context context;


	LatestNewsResponseHandler(NotificationLatestNewsMessage receiver, Context context)
	{
		this.receiver = receiver;
		this.context = context;
	}


	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response)
	{
		ArrayList<PostItem> postItems = ItemsFragment.parsePostItems(response);

		// A null or empty parse makes no call, so an empty page never reaches showNewPosts.
		if (postItems != null && postItems.size() != 0)
			receiver.showNewPosts(context, postItems);
	}
}
