/*
 * Drives the navigation menu from a fixed static array of entries. Each entry pairs a label, an
 * icon glyph and a factory for the screen it opens. One row is highlighted at a time, either set
 * directly or found by matching an entry's title, and the list redraws only when that row changes.
 * Rows use two view types, item and header, and each builder inflates a new row when the recycled
 * row's holder tag belongs to the other type.
 */
package com.alletix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alletix.app.R;
import com.alletix.app.objects.ListEntry;
import com.alletix.app.objects.ListEntryType;
import com.alletix.app.widgets.FontAwesomeTextView;
import com.alletix.app.widgets.PersianTextView;

public class MenuAdapter extends BaseAdapter
{
	/**
	 * The icon strings are glyph code points drawn by FontAwesomeTextView, and the factory is the
	 * one whose createFragment builds that entry's screen.
	 */
	public static final ListEntry homeItem = new ListEntry(ListEntryType.ITEM, "صفحه اصلی", "\uf036", new LatestFragmentFactory());
	public static final ListEntry bookmarksItem = new ListEntry(ListEntryType.ITEM, "برگزیده های من", "\uf2e5", new FavoritesFragmentFactory());
	public static final ListEntry podcastItem = new ListEntry(ListEntryType.ITEM, "پادکست", "\uf1b0", new CategoryFragmentFactory());
	public static final ListEntry categoriesItem = new ListEntry(ListEntryType.ITEM, "دسته بندی ها", "\uf096", new CategoriesFragmentFactory());
	public static final ListEntry settingsItem = new ListEntry(ListEntryType.ITEM, "تنظیمات", "\uf060", new SettingsFragmentFactory());
	public static final ListEntry contactItem = new ListEntry(ListEntryType.ITEM, "تماس", "\uf0e3", new ContactFragmentFactory());
	public static final ListEntry aboutItem = new ListEntry(ListEntryType.ITEM, "درباره", "\uf038", new AboutFragmentFactory());
	/**
	 * Array order is the row order and the index that selectItem returns as the selected position.
	 */
	public static final ListEntry[] items = {homeItem, bookmarksItem, podcastItem, categoriesItem, settingsItem, contactItem, aboutItem};
	private LayoutInflater inflater;

	/**
	 * Values for getItemViewType; they must stay in 0..getViewTypeCount()-1, here 0 and 1.
	 */
	private static int TYPE_ITEM = 0, TYPE_HEADER = 1;
	/**
	 * Starts at 0, the home row; -1 means no row is highlighted.
	 */
	private int selectedPosition = 0;

	public MenuAdapter(Context context)
	{
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private View getItemView(ListEntry item, int position, View convertView, ViewGroup parent)
	{
		MenuItemHolder holder;

		// Checking the tag's class inflates a new row when the recycled view was a header, so a
		// HeaderHolder is never cast to MenuItemHolder.
		if (convertView == null || !convertView.getTag().getClass().equals(MenuItemHolder.class))
		{
			convertView = inflater.inflate(R.layout.item_menu, parent, false);
			holder = new MenuItemHolder();

			holder.title = (PersianTextView) convertView.findViewById(R.id.menu_item_text);
			holder.icon = (FontAwesomeTextView) convertView.findViewById(R.id.menu_item_icon);
			convertView.setTag(holder);
		}
		else
		{
			holder = (MenuItemHolder) convertView.getTag();
		}

		holder.title.setText(item.title);
		holder.icon.setText(item.icon);

		// Both branches set background and both text colors, because a recycled row may still have
		// the selected look.
		if (selectedPosition == position)
		{
			convertView.setBackgroundResource(R.drawable.item_menu_background_selector_selected);
			holder.title.setTextColor(0xFF004C8C);
			holder.icon.setTextColor(0xFF004C8C);
		}
		else
		{
			convertView.setBackgroundResource(R.drawable.item_menu_background_selector);
			holder.title.setTextColor(0xFF333333);
			holder.icon.setTextColor(0xFF333333);
		}

		return convertView;
	}

	private View getHeaderView(ListEntry item, View convertView, ViewGroup parent)
	{
		HeaderHolder holder;

		if (convertView == null || !convertView.getTag().getClass().equals(HeaderHolder.class))
		{
			convertView = inflater.inflate(R.layout.item_menu_header, parent, false);
			holder = new HeaderHolder();
			holder.title = (PersianTextView) convertView.findViewById(R.id.menu_item_text);
			convertView.setTag(holder);
		}
		else
		{
			holder = (HeaderHolder) convertView.getTag();
		}

		holder.title.setText(item.title);
		return convertView;
	}

	public void setSelectedPosition(int position)
	{
		// Skips the redraw when nothing changes; for example, calling with 2 while row 2 is
		// selected does nothing.
		if (position != selectedPosition)
		{
			selectedPosition = position;
			notifyDataSetChanged();
		}
	}

	/**
	 * Matches by title, not by reference, so an entry with the same title also counts; for
	 * example, aboutItem selects row 6. An entry with no match clears the highlight by setting -1.
	 */
	public void selectItem(ListEntry item)
	{
		for (int i = 0; i < items.length; i++)
		{
			if (items[i].title.equals(item.title))
			{
				setSelectedPosition(i);
				return;
			}
		}
		setSelectedPosition(-1);
	}

	@Override
	public int getCount()
	{
		return items.length;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public int getViewTypeCount()
	{
		// Two view types let the list keep item rows and header rows in separate recycling pools.
		return 2;
	}

	@Override
	public int getItemViewType(int position)
	{
		// Every entry in items is an ITEM, so header rows appear only if a HEADER entry is added.
		return items[position].type == ListEntryType.ITEM ? TYPE_ITEM : TYPE_HEADER;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ListEntry item = items[position];
		return getItemViewType(position) == TYPE_ITEM ? getItemView(item, position, convertView, parent) : getHeaderView(item, convertView, parent);
	}
}
