package com.alletix.app.utilities;

import android.widget.ImageView;

import com.alletix.app.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Loads images into views with Picasso. An empty or null url leaves the placeholder and calls no
 * callback.
 */
public class ImageLoader
{
	public static void loadImage(ImageView view, String url)
	{
		// No callback, so load results are not reported.
		load(view, url, null);
	}


	public static void load(ImageView view, String url, Callback callback)
	{
		show(view, url, R.drawable.placeholder, callback);
	}


	public static void loadAvatar(ImageView view, String url)
	{
		show(view, url, R.drawable.avatar_placeholder, null);
	}


	private static void show(ImageView view, String url, int placeholder, Callback callback)
	{
		// Picasso is not asked for a missing url; the placeholder is set directly.
		if (url == null || url.isEmpty())
		{
			view.setImageResource(placeholder);
			return;
		}
		// The placeholder shows until Picasso delivers the image; callback may be null.
		Picasso.with(view.getContext()).load(url).placeholder(placeholder).into(view, callback);
	}
}
