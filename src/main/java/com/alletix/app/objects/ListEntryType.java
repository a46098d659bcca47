/*
 * The two kinds a ListEntry can be: HEADER or ITEM.
 */
package com.alletix.app.objects;

public enum ListEntryType
{
	HEADER,
	ITEM;
}
