package com.alletix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alletix.app.R;

/**
 * An image button that shows a filled star when on and an outlined star when off.
 */
public class OnOffButton extends ImageView
{
	public OnOffButton(Context context)
	{
		super(context);
	}

	public OnOffButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public OnOffButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Only swaps the image; the button keeps no state, so callers hold the on/off value.
	 */
	public void setStatus(boolean on)
	{
		setImageResource(on ? R.drawable.ic_star_white_24dp : R.drawable.ic_star_outline_white_24dp);
	}
}
