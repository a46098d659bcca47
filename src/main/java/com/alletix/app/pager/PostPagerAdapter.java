/*
 * Pages through a copy of a post list, building a PostDetailsFragment for each index in a(int),
 * with b() giving the list size. Only the first fragment built gets actionBarFadeEnabled, because
 * currentPosition is then set to -1. Fragments returned by the superclass's a(container, position)
 * are stored in a SparseArray by position and removed in the three-argument a, so
 * getCachedFragment returns the fragment stored at that position or null.
 */
package com.alletix.app.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.ag;
import android.support.v4.app.ap;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.alletix.app.fragments.PostDetailsFragment;
import com.alletix.app.objects.PostItem;

import java.util.ArrayList;

public class PostPagerAdapter extends ap
{
	public int currentPosition;
	private SparseArray fragments = new SparseArray();
	private ArrayList posts = new ArrayList();

	public PostPagerAdapter(ag fm)
	{
		super(fm);
	}

	public static PostPagerAdapter create(ag fm, ArrayList posts, int position)
	{
		PostPagerAdapter pagerAdapter = new PostPagerAdapter(fm);
		pagerAdapter.currentPosition = position;
		pagerAdapter.posts = new ArrayList(posts);
		pagerAdapter.c();
		return pagerAdapter;
	}

	@Override
	public Fragment a(int i)
	{
		PostDetailsFragment fragment = PostDetailsFragment.newInstance((PostItem) posts.get(i));
		if (currentPosition != -1)
		{
			fragment.actionBarFadeEnabled = true;
			currentPosition = -1;
		}
		return fragment;
	}

	@Override
	public Object a(ViewGroup container, int position)
	{
		Fragment fragment = (Fragment) super.a(container, position);
		fragments.put(position, fragment);
		return fragment;
	}

	@Override
	public void a(ViewGroup container, int position, Object object)
	{
		fragments.remove(position);
		super.a(container, position, object);
	}

	@Override
	public int b()
	{
		return posts.size();
	}

	public Fragment getCachedFragment(int position)
	{
		return (Fragment) fragments.get(position);
	}
}
