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
		if (url == null || url.isEmpty())
		{
			view.setImageResource(R.drawable.placeholder);
			return;
		}
		Picasso.with(view.getContext()).load(url).placeholder(R.drawable.placeholder).into(view);
	}


	public static void load(ImageView view, String url, Callback callback)
	{
		if (url == null || url.isEmpty())
		{
			view.setImageResource(R.drawable.placeholder);
			return;
		}
		Picasso.with(view.getContext()).load(url).placeholder(R.drawable.placeholder).into(view, callback);
	}


	public static void loadAvatar(ImageView view, String url)
	{
		if (url == null || url.isEmpty())
		{
			view.setImageResource(R.drawable.avatar_placeholder);
			return;
		}
		Picasso.with(view.getContext()).load(url).placeholder(R.drawable.avatar_placeholder).into(view);
	}
}
