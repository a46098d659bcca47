package com.alletix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view for icon glyphs; no icon font is bundled, so it draws with the default font.
 */
public class FontAwesomeTextView extends TextView
{
	/**
	 * Three constructors so it can be built in code and inflated from layouts, which use the
	 * two-argument one.
	 */
	public FontAwesomeTextView(Context context)
	{
		super(context);
	}

	public FontAwesomeTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public FontAwesomeTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}
