/*
 * Drives MainActivity's navigation drawer, back handling and action bar search under Robolectric.
 * Small helpers read the drawer state as a string, press the home button, read a menu entry's text
 * colour and run a search. The first test chains these to check that home toggles the drawer and
 * that a menu entry swaps the main fragment and closes the drawer. It then checks that an open
 * drawer survives recreation and that back steps from details to the list and then finishes the
 * activity. The second test checks that search shows matching rows, or the empty text when nothing
 * matches.
 */
package com.alletix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alletix.app.fragments.AboutFragment;
import com.alletix.app.fragments.DetailsFragment;
import com.alletix.app.utilities.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DrawerAndSearchTest
{
	@Rule
	public final TestApp.Close close = new TestApp.Close();

	/**
	 * Returns "open " or "closed " by the drawer layout's answer for the menu view, followed by
	 * the string the bundle holds under material_menu_icon_state after the material menu call,
	 * e.g. "closed BURGER".
	 */
	static String drawer(MainActivity activity)
	{
		Bundle state = new Bundle();
		activity.materialMenu.a(state);
		boolean open = ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).j(activity.findViewById(R.id.menu_layout));
		return (open ? "open " : "closed ") + state.getString("material_menu_icon_state");
	}

	static void home(MainActivity activity)
	{
		// The activity must report the home item as handled; idling afterwards runs the posted
		// drawer work before the caller reads the state.
		assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		TestApp.idle();
	}

	static int menuColor(ListView menu, int position)
	{
		// Builds a fresh row view for the position and reads its text colour, so the result
		// follows the adapter's current selection rather than any row already on screen.
		return ((TextView) menu.getAdapter().getView(position, null, menu).findViewById(R.id.menu_item_text)).getCurrentTextColor();
	}

	@Test
	public void homeButtonMenuEntryAndBack()
	{
		MainActivity activity = TestApp.launch(null);
		ListView menu = (ListView) activity.findViewById(R.id.menu_layout);
		assertEquals("closed BURGER", drawer(activity));
		home(activity);
		assertEquals("open ARROW", drawer(activity));
		home(activity);
		assertEquals("closed BURGER", drawer(activity));

		// The drawer is opened first so the entry is tapped from an open drawer, as a user would.
		home(activity);
		Fragment latest = activity.getFragmentManager().findFragmentById(R.id.main_fragment_container);
		menu.performItemClick(null, 1, 0);
		// Runs one main looper task at a time, at most 100, until the container holds a new
		// fragment, so the drawer state is read right after the swap and before the remaining
		// queued work.
		for (int i = 0; i < 100 && latest == activity.getFragmentManager().findFragmentById(R.id.main_fragment_container); i++)
			shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals("closed BURGER", drawer(activity));
		TestApp.idle();
		TextView empty = (TextView) activity.findViewById(R.id.no_content_text);
		assertTrue(empty.isShown());
		// Menu position 1 opens the favorites screen, which has no content here, so its empty text
		// is shown.
		assertEquals(activity.getString(R.string.no_content_favorites), empty.getText().toString());
		// The selected entry's text gets 0xFF004C8C and the other entries 0xFF333333.
		assertEquals(0xFF004C8C, menuColor(menu, 1));
		assertEquals(0xFF333333, menuColor(menu, 0));

		home(activity);
		// The drawer is left open before recreation, so the next assertion shows the open state
		// being restored.
		activity = TestApp.recreate();
		assertEquals("open ARROW", drawer(activity));
		// With the drawer open, back only closes it and keeps the favorites screen.
		activity.onBackPressed();
		TestApp.idle();
		assertEquals("closed BURGER", drawer(activity));
		assertTrue(activity.findViewById(R.id.no_content_text).isShown());

		// Copied into an effectively final local so the lambdas below can use it.
		MainActivity main = activity;
		menu = (ListView) main.findViewById(R.id.menu_layout);
		main.onBackPressed();
		TestApp.waitFor(() -> ItemsListTest.shown(main, R.id.items_listview));
		// Position 6 opens the about screen; back from it returns to the latest list.
		assertTrue(TestApp.openMenuEntry(main, 6) instanceof AboutFragment);
		main.onBackPressed();
		ListView list = (ListView) main.findViewById(R.id.items_listview);
		TestApp.waitFor(() -> list.isShown() && list.getCount() > 0);
		list.performItemClick(null, 1, 0);
		TestApp.idle();
		assertTrue(main.getFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof DetailsFragment);
		// While details are shown, the menu sits below the action bar by its height; back to the
		// list resets that top margin to 0.
		assertEquals(AppUtils.getActionBarHeight(main), ((ViewGroup.MarginLayoutParams) menu.getLayoutParams()).topMargin);
		main.onBackPressed();
		TestApp.waitFor(() -> ItemsListTest.shown(main, R.id.items_listview));
		assertEquals(0, ((ViewGroup.MarginLayoutParams) menu.getLayoutParams()).topMargin);
		// At the list the activity is not finishing yet; one more back finishes it.
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	/**
	 * Expands the search item, submits the query and waits until the container holds a different
	 * fragment that shows either the list or the empty text.
	 */
	static ListView results(MainActivity activity, String query)
	{
		Fragment before = activity.getFragmentManager().findFragmentById(R.id.main_fragment_container);
		activity.searchMenuItem.expandActionView();
		((SearchView) activity.searchMenuItem.getActionView()).setQuery(query, true);
		TestApp.waitFor(() -> activity.getFragmentManager().findFragmentById(R.id.main_fragment_container) != before
				&& (ItemsListTest.shown(activity, R.id.items_listview) || ItemsListTest.shown(activity, R.id.no_content_text)));
		return (ListView) activity.findViewById(R.id.items_listview);
	}

	@Test
	public void searchFromTheActionBar()
	{
		MainActivity activity = TestApp.launch(null);
		ListView list = results(activity, "قلب");
		// Two results, each containing the query; submitting also collapses the search item and
		// clears its text.
		assertEquals(2, list.getCount());
		for (int i = 0; i < 2; i++)
			assertTrue(ItemsListTest.row(list, i).contains("قلب"));
		assertFalse(activity.searchMenuItem.isActionViewExpanded());
		assertEquals("", activity.searchView.getQuery().toString());

		// A query that matches nothing shows the empty text instead of rows.
		results(activity, "zzz");
		assertTrue(activity.findViewById(R.id.no_content_text).isShown());
	}
}
