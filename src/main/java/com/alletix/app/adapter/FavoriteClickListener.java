/*
 * Toggles a post's favorite state when its button is clicked, using the ListCache held by the
 * adapter. Unfavoriting logs the change and removes any downloads for the post's audio. Favoriting
 * logs it and starts an audio download only when the post has audio that is not already on disk.
 * The row's button is then set to the new state.
 */
package com.alletix.app.adapter;

import android.view.View;

import com.alletix.app.objects.PostItem;
import com.alletix.app.utilities.Analytics;
import com.alletix.app.utilities.downloadmanager.DownloadHelper;

class FavoriteClickListener implements View.OnClickListener
{

	final PostAdapter adapter;
	final PostItem post;
	final PostHolder holder;

	FavoriteClickListener(PostAdapter adapter, PostItem post, PostHolder holder)
	{
		this.adapter = adapter;
		this.post = post;
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{
		boolean newState = false;
		boolean isFavorite = adapter.favorites.isFavorite(post.id);

		if (isFavorite)
		{
			adapter.favorites.setFavorite(post, false);
			Analytics.trackFavorite(adapter.activity, post.id, post.title, false);
			if (!post.audioUrl.isEmpty())
			{
				DownloadHelper.removeDownloads(adapter.activity, post.audioUrl);
			}
		}
		else
		{
			newState = true;
			adapter.favorites.setFavorite(post, true);
			Analytics.trackFavorite(adapter.activity, post.id, post.title, true);
			if (!post.audioUrl.isEmpty() && !DownloadHelper.fileExists(post.audioUrl))
			{
				DownloadHelper.startDownload(adapter.activity, post.audioUrl, post.title);
			}
		}

		holder.favoriteButton.setStatus(newState);
	}
}
