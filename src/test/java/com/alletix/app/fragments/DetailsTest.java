/*
 * Drives the app end to end under Robolectric to check that tapping a post row in the latest list
 * opens a pager of details pages, and what the shown page does. One activity is carried through
 * every step: the guide dialogs, the page's texts, web content and image, the seen flags written
 * to ListCache, ad and title clicks that start view intents, WebView link handling, action bar
 * alpha tied to the comments list scroll, and the category link that opens a filtered items list.
 * Each assertion relies on the screen state left by the step before it, so the steps cannot be
 * reordered.
 */
package com.alletix.app.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alletix.app.MainActivity;
import com.alletix.app.R;
import com.alletix.app.TestApp;
import com.alletix.app.utilities.ListCache;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest
{
	@Rule
	public final TestApp.Close close = new TestApp.Close();

	@Test
	public void postRowOpensDetailsPager()
	{
		MainActivity activity = TestApp.launch(null);
		// Dismisses the guide dialog shown at launch before the list is used.
		ShadowDialog.getLatestDialog().findViewById(R.id.guide_ok_button).performClick();
		ListView list = (ListView) activity.findViewById(R.id.items_listview);
		TestApp.waitFor(() -> list.getCount() > 0);
		// Position 1 is the second row; in this data it is post 111, as the seen check further
		// down confirms.
		list.performItemClick(null, 1, 0);
		TestApp.idle();
		// Opening details shows another guide dialog, and its OK button is checked to close it.
		Dialog guide = ShadowDialog.getLatestDialog();
		assertTrue(guide.isShowing());
		guide.findViewById(R.id.guide_ok_button).performClick();
		assertFalse(guide.isShowing());

		DetailsFragment details = (DetailsFragment) activity.getFragmentManager().findFragmentById(R.id.main_fragment_container);
		// The pager keeps the pages on both sides of the opened page 1 cached, so pages 0 and 2
		// exist already.
		assertNotNull(details.pagerAdapter.getCachedFragment(0));
		assertNotNull(details.pagerAdapter.getCachedFragment(2));
		PostDetailsFragment page = (PostDetailsFragment) details.pagerAdapter.getCachedFragment(1);
		ViewGroup view = (ViewGroup) page.getView();
		assertEquals("پادکست: خواب کافی و سلامت روان", text(view, R.id.fragment_details_title));
		assertEquals("علی رضایی", text(view, R.id.fragment_details_author));
		assertEquals("۲۴ اردیبهشت ۱۴۰۳", text(view, R.id.fragment_details_date));
		assertEquals(page.post.content, shadowOf((WebView) view.findViewById(R.id.fragment_details_webview)).getLastLoadDataWithBaseURL().data);
		TestApp.waitFor(() ->
		{
			ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
			return view.findViewById(R.id.fragment_details_image_shadow).getVisibility() == View.VISIBLE;
		});
		ListCache cache = new ListCache(activity);
		// Only the page actually opened is recorded; neighbouring post 112 is cached by the pager
		// but not written to ListCache at all.
		assertTrue(cache.isSeen("111"));
		assertFalse(cache.contains("112"));

		// Page 0 is post 112, whose advertisement link is what the click below starts.
		ViewGroup ad = (ViewGroup) details.pagerAdapter.getCachedFragment(0).getView().findViewById(R.id.fragment_details_advertisement);
		ad.getChildAt(0).findViewById(R.id.item_advertisement_image).performClick();
		assertEquals("http://news.example/ads/post112", shadowOf(activity).getNextStartedActivity().getDataString());
		view.findViewById(R.id.fragment_details_title).performClick();
		Intent source = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, source.getAction());
		assertEquals("http://news.example/?p=111", source.getDataString());
		WebView web = (WebView) view.findViewById(R.id.fragment_details_webview);
		// With activity checking on, startActivity throws when nothing resolves the intent, so
		// these calls show that unknown links are consumed without crashing. The checking is
		// turned off again so that later clicks are not affected.
		shadowOf(activity.getApplication()).checkActivities(true);
		for (String link : new String[] {"unknown:clip.mp4", "unknown:page"})
			assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		shadowOf(activity.getApplication()).checkActivities(false);

		ListView comments = (ListView) view.findViewById(R.id.fragment_details_listview);
		// With the comments list at the top the action bar is fully transparent; a 100 pixel
		// scroll gives the observed alpha of 138.
		assertEquals(0, activity.actionBarController.getAlpha());
		comments.scrollListBy(100);
		assertEquals(138, activity.actionBarController.getAlpha());
		// After the home item is selected, scrolling back by 100 leaves the alpha at 138, so this
		// list no longer drives the action bar.
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		TestApp.idle();
		comments.scrollListBy(-100);
		assertEquals(138, activity.actionBarController.getAlpha());

		// The category link replaces the details with an ItemsFragment whose arguments carry the
		// category id.
		view.findViewById(R.id.fragment_details_category).performClick();
		TestApp.idle();
		ItemsFragment category = (ItemsFragment) activity.getFragmentManager().findFragmentById(R.id.main_fragment_container);
		assertEquals("25", category.b().getString("category_id"));
		ListView podcasts = (ListView) category.getView().findViewById(R.id.items_listview);
		TestApp.waitFor(() -> podcasts.getCount() > 0);
		// The dialog count is taken before opening a post from the category list; the same count
		// afterwards shows the details guide is not shown a second time.
		int dialogs = ShadowDialog.getShownDialogs().size();
		podcasts.performItemClick(null, 0, 0);
		TestApp.idle();
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof DetailsFragment);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	/**
	 * Reads the text of the TextView with the given id under root; it throws if the view is
	 * missing or is not a TextView.
	 */
	static String text(View root, int id)
	{
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
