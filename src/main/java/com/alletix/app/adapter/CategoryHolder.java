/*
 * Holds the name view of a category row so a recycled row skips findViewById.
 */
package com.alletix.app.adapter;

import com.alletix.app.widgets.PersianTextView;

class CategoryHolder
{
	PersianTextView name;
}
