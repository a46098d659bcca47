/*
 * Checks favoriting from a list row and from the details menu, sharing a post, and the audio
 * download that follows a favorite. Menu items are built fresh through the activity's panel-menu
 * callback each time, so their icons reflect the current favorite state. The single activity is
 * walked from the list row star, through share and favorite on two pager pages, to the favorites
 * screen opened from the side menu, with the ListCache favorite flags and the shadow
 * DownloadManager request count checked along the way.
 */
package com.alletix.app.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alletix.app.MainActivity;
import com.alletix.app.R;
import com.alletix.app.TestApp;
import com.alletix.app.utilities.ListCache;
import com.alletix.app.utilities.downloadmanager.DownloadHelper;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest
{
	@Rule
	public final TestApp.Close close = new TestApp.Close();

	/**
	 * Builds a new menu through the activity's own creation callback and returns the item with the
	 * given id, or null if the menu has none.
	 */
	static MenuItem menuItem(MainActivity activity, int id)
	{
		Menu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		return menu.findItem(id);
	}

	/**
	 * Compares icons by the resource id the drawable was created from, because drawable instances
	 * differ between calls.
	 */
	static int icon(android.graphics.drawable.Drawable drawable)
	{
		return shadowOf(drawable).getCreatedFromResId();
	}

	@Test
	public void shareFavoritesAndAudioDownloads()
	{
		MainActivity activity = TestApp.launch(null);
		ShadowDownloadManager downloads = shadowOf(activity.getSystemService(DownloadManager.class));
		ListCache cache = new ListCache(activity);
		ListView list = (ListView) activity.findViewById(R.id.items_listview);
		TestApp.waitFor(() -> list.getCount() > 0);
		// Row 1 is post 111; its star is tapped directly in the list.
		ImageView star = (ImageView) list.getChildAt(1).findViewById(R.id.item_favorite);
		star.performClick();
		assertTrue(cache.isFavorite("111"));
		assertEquals(R.drawable.ic_star_white_24dp, icon(star.getDrawable()));
		String audio = "http://news.example/media/podcast111.mp3";
		// Favoriting post 111, which has audio, queues a download to DownloadHelper's local path,
		// titled with the post title.
		assertEquals(Uri.fromFile(new File(DownloadHelper.getLocalPath(audio))), shadowOf(downloads.getRequest(0)).getDestination());
		assertEquals("پادکست: خواب کافی و سلامت روان", shadowOf(downloads.getRequest(0)).getTitle());

		// Row 0 opens post 112, as the shared link shows.
		list.performItemClick(null, 0, 0);
		TestApp.idle();
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menuItem(activity, R.id.action_share));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// Shared text is the title, a blank line, then the post link.
		assertEquals("نقش ویتامین D در تقویت سیستم ایمنی\n\nhttp://news.example/?p=112", send.getStringExtra(Intent.EXTRA_TEXT));
		MenuItem favorite = menuItem(activity, R.id.action_favorite);
		assertEquals(R.drawable.ic_star_outline_white_24dp, icon(favorite.getIcon()));
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, favorite);
		// Selecting the item switches that same item's icon to the filled star.
		assertEquals(R.drawable.ic_star_white_24dp, icon(favorite.getIcon()));
		assertTrue(cache.isFavorite("112"));
		// The request count stays at 1, so favoriting 112 queued no new download.
		assertEquals(1, downloads.getRequestCount());

		((ViewPager) activity.findViewById(R.id.fragment_details_viewpager)).setCurrentItem(1);
		// The pager is now on page 1, post 111; a rebuilt menu shows the filled star set from the
		// list row earlier.
		favorite = menuItem(activity, R.id.action_favorite);
		assertEquals(R.drawable.ic_star_white_24dp, icon(favorite.getIcon()));
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, favorite);
		assertEquals(R.drawable.ic_star_outline_white_24dp, icon(favorite.getIcon()));
		assertFalse(cache.isFavorite("111"));
		// Unfavoriting 111 removes its queued download, so the count drops from 1 to 0.
		assertEquals(0, downloads.getRequestCount());

		// Home, then side menu entry 1, opens the favorites list; only 112 is left there.
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		TestApp.idle();
		((ListView) activity.findViewById(R.id.menu_layout)).performItemClick(null, 1, 0);
		TestApp.idle();
		ListView favorites = (ListView) activity.findViewById(R.id.items_listview);
		assertEquals(1, favorites.getCount());
		// The row is built straight from the adapter, so the check does not depend on the list
		// having been laid out.
		assertEquals("نقش ویتامین D در تقویت سیستم ایمنی", ((TextView) favorites.getAdapter().getView(0, null, favorites).findViewById(R.id.item_title)).getText().toString());
	}
}
