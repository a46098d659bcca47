/*
 * Feeds a list of Category objects to a list view, one row per category showing its name. A row is
 * inflated only when no convertView is passed in, and its name view is stored in a CategoryHolder
 * tag so recycled rows skip the lookup. setCategories swaps the backing list and redraws.
 */
package com.alletix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alletix.app.R;
import com.alletix.app.objects.Category;
import com.alletix.app.widgets.PersianTextView;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter
{
	private ArrayList categories;
	private LayoutInflater inflater;

	public CategoryAdapter(Context context, ArrayList categories)
	{
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setCategories(categories);
	}

	public Category getCategory(int position)
	{
		return (Category) categories.get(position);
	}

	public void setCategories(ArrayList categories)
	{
		// The list is kept by reference, not copied, so changes the caller makes to it appear
		// after the next refresh.
		this.categories = categories;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return categories.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Items are read through getCategory; this override always returns null.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CategoryHolder holder;

		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_category, parent, false);
			holder = new CategoryHolder();

			holder.name = (PersianTextView) convertView.findViewById(R.id.item_category_name);

			convertView.setTag(holder);
		}
		else
		{
			holder = (CategoryHolder) convertView.getTag();
		}

		// Each bind overwrites the name, so a recycled row never shows an old category.
		Category category = (Category) categories.get(position);
		holder.name.setText(category.name);

		return convertView;
	}
}
