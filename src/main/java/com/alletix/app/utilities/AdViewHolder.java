/*
 * Caches the advertisement ImageView found in a recycled row's layout.
 */
package com.alletix.app.utilities;

import android.widget.ImageView;

class AdViewHolder
{
	ImageView image;
}
