package com.alletix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view for the app's Persian text; it draws with the default font.
 */
public class PersianTextView extends TextView
{
	/**
	 * The usual three constructors, for code and for layout inflation.
	 */
	public PersianTextView(Context context)
	{
		super(context);
	}

	public PersianTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PersianTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}
