package com.alletix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A labelled button view; the layout gives its label (android:text) and look.
 */
public class TextViewWithImage extends TextView
{
	public TextViewWithImage(Context context)
	{
		super(context);
	}

	public TextViewWithImage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TextViewWithImage(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Sets the text, replacing any label given by the layout.
	 */
	public void setTitle(CharSequence title)
	{
		setText(title);
	}
}
