package com.alletix.app.adapter;

import com.alletix.app.widgets.PersianTextView;

/**
 * Holds the title view of a menu header row so it can be reused.
 */
class HeaderHolder
{
	PersianTextView title;
}
