/*
 * Fades the support action bar's background and title together. The constructor enables the home
 * button and sets a title. init then makes the background fully transparent and prepares a
 * spannable title with a white alpha span. setBackgroundAlpha applies an alpha from 0 to 255 to
 * both, with the title getting alpha/255f. actionBar and title are package-visible so that
 * ActionBarTitleUpdater can reapply the title.
 */
package com.alletix.app.utilities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.text.Spannable;
import android.text.SpannableString;

import com.alletix.app.MainActivity;
import com.alletix.app.R;
import com.alletix.app.widgets.AlphaForegroundColorSpan;

public class ActionBarHelper
{
	private MainActivity activity;

	ActionBar actionBar;
	private Drawable background;
	/**
	 * Last alpha recorded by setBackgroundAlpha when changeTrackingValue is true, and the value
	 * getAlpha returns; it starts at 255.
	 */
	private int alpha = 255;
	private AlphaForegroundColorSpan titleSpan;
	SpannableString title;


	public ActionBarHelper(MainActivity activity)
	{
		this.activity = activity;
		actionBar = activity.getSupportActionBar();

		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle("خبر سلامت");

		init();
	}


	private void updateTitleAlpha(float alpha)
	{
		titleSpan.setAlpha(alpha);
		title.setSpan(titleSpan, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// At exactly 0, the title is set 100 ms later through ActionBarTitleUpdater instead of at
		// once.
		if (alpha == 0)
			new Handler().postDelayed(new ActionBarTitleUpdater(this), 100);
		else
			actionBar.setTitle(title);
	}


	public void init()
	{
		background = activity.getResources().getDrawable(R.drawable.actionbar_background);
		background.setAlpha(0);
		actionBar.setBackgroundDrawable(background);

		Drawable.Callback callback = new ActionBarBackgroundCallback(this);
		// Below API 17, the drawable gets an ActionBarBackgroundCallback bound to this helper.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
			background.setCallback(callback);

		// init the Action Bar title
		title = new SpannableString("خبر سلامت");
		titleSpan = new AlphaForegroundColorSpan(Color.WHITE);
	}


	public void setBackgroundAlpha(int alpha, boolean changeTrackingValue)
	{
		background.setAlpha(alpha);
		actionBar.setBackgroundDrawable(background);
		// For example, alpha 51 gives the title an alpha of 0.2.
		updateTitleAlpha(alpha / 255f);

		if (changeTrackingValue)
			this.alpha = alpha;
	}


	public int getAlpha()
	{
		return alpha;
	}
}
