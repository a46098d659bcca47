package com.alletix.app.widgets;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

/**
 * A text colour whose alpha can be changed after the span is set; 0 hides the text, 1 shows it fully.
 */
public class AlphaForegroundColorSpan extends ForegroundColorSpan
{
	private float alpha = 1f;

	public AlphaForegroundColorSpan(int color)
	{
		super(color);
	}

	public void setAlpha(float alpha)
	{
		// Takes effect only when the text is drawn again; the span does not redraw its view.
		this.alpha = alpha;
	}

	@Override
	public void updateDrawState(TextPaint textPaint)
	{
		int color = getForegroundColor();
		// Scales the colour's own alpha: 0.5 on an opaque colour gives 127.
		textPaint.setColor(Color.argb((int) (alpha * Color.alpha(color)), Color.red(color), Color.green(color), Color.blue(color)));
	}
}
