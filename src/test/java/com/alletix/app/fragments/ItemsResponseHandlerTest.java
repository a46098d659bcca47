/*
 * Checks how ItemsResponseHandler pages and fails on a fragment that was launched offline from a
 * cached first page of five posts. A second copy of an already added page ends paging without
 * adding rows or advancing the page. A failure keeps the list visible with true as the third
 * constructor argument and shows the no-connection layout with false, and in both cases it clears
 * the loading flag.
 */
package com.alletix.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.alletix.app.MainActivity;
import com.alletix.app.R;
import com.alletix.app.utilities.ListCache;
import com.alletix.app.utilities.mediaplayer.MediaPlayerService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemsResponseHandlerTest
{
	/**
	 * Builds a page of five posts with ids first to first+4, no ads and step 0; for example,
	 * page(6) holds ids 6 to 10.
	 */
	static String page(int first)
	{
		StringBuilder posts = new StringBuilder();
		for (int id = first; id < first + 5; id++)
			posts.append(posts.length() == 0 ? "" : ",").append(ItemsFragmentParsersTest.POST.replace("'7'", "'" + id + "'"));
		return "{'posts':[" + posts + "],'ads':[],'step':0}";
	}

	@Test
	public void aRepeatedPageEndsPagingAndFailuresKeepOrReplaceTheList() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		// Hands the bind call a real MediaPlayerService binder, so the activity's binding resolves
		// under Robolectric.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayerService.class),
				Robolectric.setupService(MediaPlayerService.class).onBind(null));
		// With no active network, the activity fills its list from the cache saved below.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Seeds the latest-list cache with posts 1 to 5 before the activity is built.
		new ListCache(app).save("items_fragment_latest", new JSONObject(page(1)).toString());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ItemsFragment fragment = (ItemsFragment) activity.getFragmentManager().findFragmentById(R.id.main_fragment_container);
		assertEquals(5, fragment.adapter.getCount());

		new ItemsResponseHandler(fragment, false, true).onSuccess(200, null, new JSONObject(page(6)));
		// The first delivery of page(6) adds five rows, making 10; the repeat adds nothing, sets
		// endReached and leaves page at 2.
		new ItemsResponseHandler(fragment, false, true).onSuccess(200, null, new JSONObject(page(6)));
		assertTrue(fragment.endReached && !fragment.loading);
		assertEquals(2, fragment.page);
		assertEquals(10, fragment.adapter.getCount());
		assertEquals(View.GONE, fragment.progressBar.getVisibility());

		// With true as the third argument, a failure leaves the existing list on screen.
		new ItemsResponseHandler(fragment, false, true).onFailure(500, null, "{}", new Exception());
		assertTrue(activity.findViewById(R.id.items_listview).isShown());
		// With false, the same failure swaps in the no-connection layout.
		new ItemsResponseHandler(fragment, false, false).onFailure(500, null, "{}", new Exception());
		assertTrue(activity.findViewById(R.id.no_connection_layout).isShown());
		assertFalse(fragment.loading);
	}
}
