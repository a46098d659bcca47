/*
 * Tests the categories screen opened from drawer position 3. Its middle tab lists child categories
 * that open item lists, and a see-all row opens the whole section. The podcast drawer entry is
 * also checked. posts() waits for the shown ItemsFragment to load, checks the category_id in the
 * bundle from items.b() and returns its post ids in order.
 */
package com.alletix.app.fragments;

import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alletix.app.MainActivity;
import com.alletix.app.R;
import com.alletix.app.TestApp;
import com.alletix.app.objects.PostItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest
{
	@Rule
	public final TestApp.Close close = new TestApp.Close();

	MainActivity activity;

	/** The ids of the posts the list screen now shown loads. */
	List<String> posts(String categoryId)
	{
		// Waits until the container holds an ItemsFragment whose items are non-null and non-empty;
		// callers have already moved to the new screen.
		TestApp.waitFor(() -> current() instanceof ItemsFragment && ((ItemsFragment) current()).items != null && ((ItemsFragment) current()).items.size() > 0);
		ItemsFragment items = (ItemsFragment) current();
		assertEquals(categoryId, items.b().getString("category_id"));
		List<String> ids = new ArrayList<>();
		for (Object post : items.items)
			ids.add(((PostItem) post).id);
		return ids;
	}

	android.app.Fragment current()
	{
		return activity.getFragmentManager().findFragmentById(R.id.main_fragment_container);
	}

	/** Opens the categories entry and taps the tab of the middle section; returns its child list. */
	ListView openSection()
	{
		CategoriesFragment categories = (CategoriesFragment) TestApp.openMenuEntry(activity, 3);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.fragment_categories_viewpager);
		TestApp.waitFor(() -> pager.getVisibility() == View.VISIBLE);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.fragment_categories_tabs)).getChildAt(0);
		// Three tabs; the third is selected when the screen opens, and tapping the second moves
		// the pager to page 1.
		assertEquals(3, tabs.getChildCount());
		assertEquals("بیماری‌ها", ((TextView) tabs.getChildAt(2)).getText().toString());
		assertTrue(tabs.getChildAt(2).isSelected());
		tabs.getChildAt(1).performClick();
		TestApp.idle();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(1).isSelected());
		assertEquals("چندرسانه‌ای", ((TextView) tabs.getChildAt(1)).getText().toString());
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so page 1
		// is found by that tag and its view is the list.
		return (ListView) categories.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":1").getView();
	}

	@Test
	public void sectionsChildrenSeeAllAndPodcast()
	{
		activity = TestApp.launch(null);
		ListView list = openSection();
		// Row 0 holds the see-all control; rows 1 and 2 are the child categories.
		assertEquals(3, list.getCount());
		for (int i = 1; i < 3; i++)
			assertEquals(i == 1 ? "پادکست" : "ویدیو",
					((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_category_name)).getText().toString());
		// Tapping the second child opens category 26, which holds a single post.
		list.performItemClick(null, 2, 0);
		assertEquals(List.of("106"), posts("26"));

		list = openSection();
		list.getAdapter().getView(0, null, list).findViewById(R.id.fragment_categories_inside_viewpager_see_all_categories).performClick();
		// See all opens section 20 with the posts of all its children, in descending id order.
		assertEquals(List.of("111", "108", "106", "105", "102"), posts("20"));

		TestApp.openMenuEntry(activity, 2);
		// Category 25 has the section's posts except 106, which belongs to category 26.
		assertEquals(List.of("111", "108", "105", "102"), posts("25"));
	}
}
