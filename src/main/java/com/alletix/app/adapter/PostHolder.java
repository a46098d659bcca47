package com.alletix.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alletix.app.widgets.OnOffButton;
import com.alletix.app.widgets.PersianTextView;

/**
 * Holds a post row's child views, including the favorite button that FavoriteClickListener
 * updates.
 */
class PostHolder
{
	LinearLayout layout;
	PersianTextView title;
	PersianTextView details;
	ImageView image;
	OnOffButton favoriteButton;
}
