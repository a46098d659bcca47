/*
 * Checks where PostAdapter places ad rows among posts. rows() loads a number of blank posts with
 * an ad list and a step, then renders each row as "A" for view type 1 or as its post position.
 */
package com.alletix.app.adapter;

import static org.junit.Assert.assertEquals;

import com.alletix.app.MainActivity;
import com.alletix.app.objects.Advertisement;
import com.alletix.app.objects.PostItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostAdapterTest
{
	static String rows(PostAdapter adapter, int posts, ArrayList ads, int step)
	{
		adapter.setPosts(new ArrayList(Collections.nCopies(posts, new PostItem())), ads, step);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++)
			rows.append(adapter.getItemViewType(i) == 1 ? "A " : adapter.getPostPosition(i) + " ");
		return rows.toString().trim();
	}

	@Test
	public void anAdAfterEveryStepPosts()
	{
		PostAdapter adapter = new PostAdapter(Robolectric.buildActivity(MainActivity.class).get(), new ArrayList());
		ArrayList ads = new ArrayList(Arrays.asList(new Advertisement("http://news.example/media/ad1.png", "http://news.example/ads/1")));
		// With step 3, an ad follows every third post, including after the last post when the
		// count divides evenly (6 posts end with A). Step 0 or an empty ad list yields posts only.
		assertEquals("0 1 2 A 3 4 5 A 6 7 8 A 9", rows(adapter, 10, ads, 3));
		assertEquals("0 1 2 A 3 4 5 A", rows(adapter, 6, ads, 3));
		assertEquals("0 A 1 A", rows(adapter, 2, ads, 1));
		assertEquals("0 1 2 3", rows(adapter, 4, ads, 0));
		assertEquals("0 1 2 3", rows(adapter, 4, new ArrayList(), 3));
	}
}
