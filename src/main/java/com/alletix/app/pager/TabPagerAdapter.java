/*
 * Pages through category sections, building one CategoryListFragment per section from its category
 * and posts. b() gives the section count and c(position) the section's category name.
 */
package com.alletix.app.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.ag;
import android.support.v4.app.an;

import com.alletix.app.fragments.CategoryListFragment;
import com.alletix.app.objects.CategorySection;

import java.util.ArrayList;

public class TabPagerAdapter extends an
{
	private ArrayList items;

	public TabPagerAdapter(ag fm)
	{
		super(fm);
	}

	public static TabPagerAdapter create(ag fm, ArrayList items)
	{
		TabPagerAdapter pagerAdapter = new TabPagerAdapter(fm);
		// The list is kept by reference, not copied as PostPagerAdapter does.
		pagerAdapter.items = items;
		pagerAdapter.c();
		return pagerAdapter;
	}

	@Override
	public Fragment a(int i)
	{
		CategorySection item = (CategorySection) items.get(i);
		return CategoryListFragment.newInstance(item.category, item.posts);
	}

	@Override
	public int b()
	{
		return items.size();
	}

	@Override
	public CharSequence c(int position)
	{
		CategorySection section = (CategorySection) items.get(position);
		return section.category.name;
	}
}
