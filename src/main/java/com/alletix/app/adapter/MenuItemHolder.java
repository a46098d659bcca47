package com.alletix.app.adapter;

import com.alletix.app.widgets.FontAwesomeTextView;
import com.alletix.app.widgets.PersianTextView;

/**
 * Caches an item row's title and icon; its class tells item rows from header rows.
 */
class MenuItemHolder
{
	PersianTextView title;
	FontAwesomeTextView icon;
}
