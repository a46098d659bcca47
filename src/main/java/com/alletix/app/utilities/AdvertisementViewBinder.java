/*
 * Binds advertisements into list rows. A convertView is reused only when its tag is an
 * AdViewHolder; otherwise item_advertisement is inflated and tagged with a new holder.
 */
package com.alletix.app.utilities;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alletix.app.R;
import com.alletix.app.objects.Advertisement;

import java.util.ArrayList;

public class AdvertisementViewBinder
{
	public static View bindAdvertisement(Advertisement ad, Activity activity, View convertView, ViewGroup parent)
	{
		AdViewHolder vh;
		// Rows of other types carry other tags, so the tag's class is checked before reuse.
		if (convertView != null && convertView.getTag().getClass().equals(AdViewHolder.class))
			vh = (AdViewHolder) convertView.getTag();
		else
		{
			LayoutInflater inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.item_advertisement, parent, false);

			vh = new AdViewHolder();
			vh.image = (ImageView) convertView.findViewById(R.id.item_advertisement_image);
			convertView.setTag(vh);
		}

		// A null ad still returns the row, but as GONE, so the slot collapses.
		if (ad == null)
			convertView.setVisibility(View.GONE);
		else
		{
			convertView.setVisibility(View.VISIBLE);
			ImageLoader.loadImage(vh.image, ad.imageUrl);
			// A new listener is set on each bind, so a recycled row opens the ad it now shows.
			vh.image.setOnClickListener(new AdClickListener(activity, ad));
		}

		return convertView;
	}


	public static View bindRandomAdvertisement(ArrayList<Advertisement> ads, Activity activity, View convertView, ViewGroup parent)
	{
		// An empty list binds null and so hides the row. Otherwise AppUtils.randomInt over 0 and
		// size - 1 picks the ad.
		Advertisement ad = (ads.size() == 0) ? null : ads.get(AppUtils.randomInt(0, ads.size() - 1));
		return bindAdvertisement(ad, activity, convertView, parent);
	}
}
