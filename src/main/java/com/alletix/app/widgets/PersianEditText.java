package com.alletix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An edit text for Persian input; it draws with the default font.
 */
public class PersianEditText extends EditText
{
	/**
	 * The usual three constructors, for code and for layout inflation.
	 */
	public PersianEditText(Context context)
	{
		super(context);
	}

	public PersianEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PersianEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}
