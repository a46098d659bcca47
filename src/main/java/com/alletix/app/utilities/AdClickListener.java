/*
 * Click handler for an advertisement image. It records the click with Analytics using the ad's
 * link, then starts an ACTION_VIEW intent for that link from the activity.
 */
package com.alletix.app.utilities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alletix.app.objects.Advertisement;

final class AdClickListener implements View.OnClickListener
{
	final Activity activity;
	final Advertisement advertisement;


	AdClickListener(Activity activity, Advertisement advertisement)
	{
		this.activity = activity;
		this.advertisement = advertisement;
	}


	@Override
	public void onClick(View v)
	{
		Analytics.trackAdClick(activity.getApplicationContext(), advertisement.link);

		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(advertisement.link));
		activity.startActivity(i);
	}
}
