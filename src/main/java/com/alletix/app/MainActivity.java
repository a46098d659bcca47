/*
 * Hosts the app's single screen: a drawer holding a menu list beside a fragment container, a
 * search view, an action bar whose background alpha goes through ActionBarHelper, and a
 * translucent strip sized to the system bars. onCreate builds the menu list, then the drawer, then
 * the window insets, and picks the first fragment from the intent extras. A menu tap stores a
 * SelectItemTask in pendingAction, and DrawerListener posts it to handler once the drawer reports
 * closed. Fragments call onFragmentResumed to choose between the two strip layouts, and
 * configuration changes recompute the navigation bar padding.
 */
package com.alletix.app;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ah;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alletix.app.adapter.MenuAdapter;
import com.alletix.app.fragments.DetailsFragment;
import com.alletix.app.fragments.ItemsFragment;
import com.alletix.app.fragments.ItemsType;
import com.alletix.app.notifications.NotificationLatestNewsMessage;
import com.alletix.app.objects.ListEntry;
import com.alletix.app.utilities.ActionBarHelper;
import com.alletix.app.utilities.Analytics;
import com.alletix.app.utilities.AppInitializer;
import com.alletix.app.utilities.AppUtils;
import com.alletix.app.utilities.GuideDialogs;
import com.alletix.app.utilities.NavigationBarInfo;
import com.alletix.app.utilities.downloadmanager.DownloadHelper;
import com.alletix.app.utilities.mediaplayer.ServiceConnector;

import java.util.ArrayList;

public class MainActivity extends ActionBarActivity {

	private DrawerLayout drawerLayout;
	private ListView menuList;
	public MenuAdapter menuAdapter;

	/**
	 * Written by DrawerListener on open and close and re-synced in onPostCreate. It is read when
	 * mapping slide offsets and when the drawer goes idle.
	 */
	public boolean drawerOpen;
	/**
	 * Created in setupDrawer. Its state is written into the bundle in onSaveInstanceState and
	 * handed back in onPostCreate.
	 */
	com.balysv.materialmenu.a.a.a materialMenu;

	public ActionBarHelper actionBarController;
	private View translucentView;

	/**
	 * Built with the no-argument constructor while the activity is constructed, so posted tasks
	 * run on the main thread's looper.
	 */
	Handler handler = new Handler();
	/**
	 * Set by selectMenuItem and consumed by DrawerListener.onDrawerClosed. A second tap before the
	 * drawer closes replaces the earlier task.
	 */
	Runnable pendingAction;
	/**
	 * Both fields stay null until onCreateOptionsMenu runs, which is why dispatchTouchEvent checks
	 * them before use.
	 */
	MenuItem searchMenuItem;
	SearchView searchView;

	/**
	 * Created on the first layout with the navigation bar at the bottom, then reused; later calls
	 * only toggle its visibility.
	 */
	private View navigationBarShadow;

	public ServiceConnector mediaPlayer;

	/**
	 * The analytics screen is recorded under the entry's title at tap time. The fragment change
	 * itself waits in pendingAction, and it runs only from DrawerListener.onDrawerClosed.
	 */
	void selectMenuItem(ListEntry item) {
		pendingAction = new SelectItemTask(this, item);
		Analytics.trackScreen(getApplicationContext(), item.title);
		drawerLayout.i(menuList);
	}

	/**
	 * Used only for the first fragment in onCreate. Unlike switchFragment, it neither forces the
	 * action bar to full opacity nor calls a with a null name before b.
	 */
	private void showFragment(Fragment fragment) {
		android.support.v4.app.at fragmentTransaction = getSupportFragmentManager().a();
		fragmentTransaction.a(R.id.main_fragment_container, fragment);
		fragmentTransaction.b();
	}


	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setupWindowInsets() {
		// Lollipop and later lay out behind the navigation bar and pad for it, KitKat sets
		// translucent bar flags, and earlier releases get neither.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			updateNavigationBarInset();
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// translucentView must be found before applyFullscreenLayout runs, because that method
		// dereferences it.
		translucentView = findViewById(R.id.translucent_view);
		applyFullscreenLayout();
	}

	private void setupMenuList() {
		menuList = (ListView) findViewById(R.id.menu_layout);
		menuAdapter = new MenuAdapter(this);
		menuList.setAdapter(menuAdapter);
		menuList.setItemsCanFocus(true);
		menuList.setOnItemClickListener(new MenuItemClickListener(this));
	}

	private void setupDrawer() {
		actionBarController = new ActionBarHelper(this);
		this.getSupportActionBar().setElevation(0);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		materialMenu = new com.balysv.materialmenu.a.a.a(this, Color.WHITE, com.balysv.materialmenu.k.THIN);

		// The listener holds this activity and writes its drawerOpen and pendingAction fields
		// directly.
		drawerLayout.setDrawerListener(new DrawerListener(this));
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void updateNavigationBarInset() {
		// The version is checked again because this public method is also called from
		// onConfigurationChanged on every release.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			// Calculate insets for navigation bar.
			NavigationBarInfo info = new NavigationBarInfo(this, true, true);
			// With no navigation bar, the container padding and the shadow are left as they were.
			if (info.hasNavigationBar()) {
				// Navigation bar is present.
				if (info.isNavigationAtBottom()) {
					// Navigation bar is horizontal.
					findViewById(R.id.main_fragment_container).setPadding(0, 0, 0, 0);

					// Add the navigation bar gradient. It will only be visible on horizontal phones.
					if (navigationBarShadow == null) {
						navigationBarShadow = new View(this);
						Drawable shadow = getResources().getDrawable(R.drawable.navigation_bar_shadow);
						navigationBarShadow.setBackground(shadow);
						FrameLayout.LayoutParams layoutParams =
								new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, info.getNavigationBarHeight());
						layoutParams.gravity = Gravity.BOTTOM;
						navigationBarShadow.setLayoutParams(layoutParams);
						// Attached to the window's decor view rather than the fragment container,
						// so the container's padding does not move it.
						ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
						rootView.addView(navigationBarShadow);
					}
					navigationBarShadow.setVisibility(View.VISIBLE);
				} else {
					// Navigation bar is vertical: hide the gradient if we have one and pad for the bar.
					if (navigationBarShadow != null) {
						navigationBarShadow.setVisibility(View.GONE);
					}
					// For example, a side bar 48 px wide gives the container 48 px of right
					// padding.
					findViewById(R.id.main_fragment_container).setPadding(0, 0, info.getNavigationBarWidth(), 0);
				}
			}
		}
	}

	public void switchFragment(Fragment newFragment) {
		// Each switch starts with a fully opaque action bar background; the new fragment's
		// onFragmentResumed call then picks the strip layout.
		actionBarController.setBackgroundAlpha(255, true);
		android.support.v4.app.at fragmentTransaction = getSupportFragmentManager().a();
		fragmentTransaction.b(R.id.main_fragment_container, newFragment);
		fragmentTransaction.a((String) null);
		fragmentTransaction.b();
	}

	/**
	 * The strip is as wide as its parent. On KitKat and later the strip covers the status bar plus the
	 * action bar, e.g. 25 + 56 = 81 px; earlier, only the action bar. Also clears the menu list
	 * margins.
	 */
	public void applyFullscreenLayout() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			this.translucentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					AppUtils.getStatusBarHeight(this.getApplicationContext()) + AppUtils.getActionBarHeight(this.getApplicationContext())));
			this.translucentView.setVisibility(View.VISIBLE);
		} else {
			this.translucentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.getActionBarHeight(this.getApplicationContext())));
			this.translucentView.setVisibility(View.VISIBLE);
		}
		// The cast requires the menu list's parent to give margin-capable layout params. The
		// params are set again so the new margins take effect.
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) this.menuList.getLayoutParams();
		mlp.setMargins(0, 0, 0, 0);
		this.menuList.setLayoutParams(mlp);
		// Forces full opacity, which applyStatusBarLayout never does.
		this.actionBarController.setBackgroundAlpha(255, true);
	}

	/**
	 * On KitKat and later the strip covers only the status bar; earlier it is hidden. The menu
	 * list's top margin becomes the action bar height, for example 56 px, so the list starts below
	 * the bar.
	 */
	public void applyStatusBarLayout() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			this.translucentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.getStatusBarHeight(this.getApplicationContext())));
			this.translucentView.setVisibility(View.VISIBLE);
		} else {
			this.translucentView.setVisibility(View.GONE);
		}
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) this.menuList.getLayoutParams();
		mlp.setMargins(0, AppUtils.getActionBarHeight(this.getApplicationContext()), 0, 0);
		this.menuList.setLayoutParams(mlp);
	}

	/**
	 * Called by each screen as it resumes: details pages fade the action bar in over their image,
	 * every other screen sits below it.
	 */
	public void onFragmentResumed() {
		// If the container holds a DetailsFragment, the status-bar layout is used. Anything else,
		// including no fragment at all, gets the full-screen layout.
		if (getFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof DetailsFragment)
			applyStatusBarLayout();
		else
			applyFullscreenLayout();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		View v = getCurrentFocus();
		// Only up and move events are considered, and only while the focused view is an EditText
		// outside the android.webkit classes. All other events pass straight through.
		if (v != null &&
				(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) &&
				v instanceof EditText &&
				!v.getClass().getName().startsWith("android.webkit.")) {
			int scrcoords[] = new int[2];
			v.getLocationOnScreen(scrcoords);
			// Converts the raw screen point into the same space as getLeft/getTop. For example, a
			// view at screen x=100 with getLeft()=20 and a touch at rawX=50 gives x=-30, which is
			// left of 20, so the touch counts as outside.
			float x = event.getRawX() + v.getLeft() - scrcoords[0];
			float y = event.getRawY() + v.getTop() - scrcoords[1];

			if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
				// A touch outside the field hides the keyboard. If the search item exists, ah.c is
				// called on it and the query is cleared with submit set to false, so no search
				// fires.
				AppUtils.hideKeyboard(MainActivity.this);
				if (searchMenuItem != null) {
					ah.c(searchMenuItem);
					if (searchView != null) {
						searchView.setQuery("", false);
					}
				}
			}
		}
		// The event is always passed on, so the touched view still receives it.
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		// When j reports true for the menu list, back calls i on the list and sets the ARROW icon
		// state instead of running the default back handling.
		if (drawerLayout.j(menuList)) {
			drawerLayout.i(menuList);
			materialMenu.b(com.balysv.materialmenu.i.ARROW);
		} else {
			super.onBackPressed();
		}
	}



	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A new configuration can change where the navigation bar sits and how big it is, so the
		// padding and the shadow are recomputed each time.
		updateNavigationBarInset();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		GuideDialogs.showGuideMain(this);
		AppInitializer.initialize(this);
		DownloadHelper.ensureAppDirectory();
		// Order matters: setupWindowInsets dereferences the menu list and actionBarController
		// created by these two calls.
		setupMenuList();
		setupDrawer();
		setupWindowInsets();

		mediaPlayer = new ServiceConnector(this);

		// Extras are read only on first creation. Post items open a details screen at the given
		// position, and a missing position reads as 0. The download notification flag opens
		// favorites, and any other extras fall back to the latest list.
		if (savedInstanceState == null && getIntent() != null && getIntent().getExtras() != null) {
			ArrayList items = getIntent().getExtras().getParcelableArrayList(NotificationLatestNewsMessage.postItemsExtra);
			if (items != null) {
				int currentPos = getIntent().getExtras().getInt(NotificationLatestNewsMessage.currentPositionExtra);
				Fragment fragment = DetailsFragment.newInstance(items, currentPos);
				showFragment(fragment);
			} else if (getIntent().getBooleanExtra("download_manager_notification_clicked", false)) {
				Fragment fragment = ItemsFragment.newInstance(ItemsType.FAVORITES, null, null, null);
				showFragment(fragment);
			} else {
				Fragment fragment = ItemsFragment.newInstance(ItemsType.LATEST, null, null, null);
				showFragment(fragment);
			}
		} else if (savedInstanceState == null) {
			// With no extras, the latest list is added; on recreation, with or without extras, the
			// fragment manager restores the previous one.
			Fragment fragment = ItemsFragment.newInstance(ItemsType.LATEST, null, null, null);
			showFragment(fragment);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		searchMenuItem = menu.findItem(R.id.action_search);
		// The view obtained through ah.a is cast to SearchView, so this cast throws if the menu
		// item supplies any other view.
		searchView = (SearchView) ah.a(searchMenuItem);
		searchView.setQueryHint("جستجو...");
		// SearchFocusListener clears the query whenever the field loses focus.
		searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(this));
		searchView.setOnQueryTextListener(new SearchQueryListener(this));
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mediaPlayer.unbind();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Uses the same j test as onBackPressed. The home button toggles between calling i
				// and h on the menu list, setting the matching icon state.
				if (drawerLayout.j(menuList)) {
					drawerLayout.i(menuList);
					materialMenu.b(com.balysv.materialmenu.i.ARROW);
				} else {
					drawerLayout.h(menuList);
					materialMenu.b(com.balysv.materialmenu.i.BURGER);
				}
				return true;
			case R.id.action_search:
				// Returning true keeps this selection from reaching the superclass.
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// Re-read from j once the layout is restored, before any listener callback reads the flag.
		drawerOpen = drawerLayout.j(menuList);
		// On first launch this bundle is null. After recreation it is the one filled by
		// materialMenu.a in onSaveInstanceState.
		materialMenu.b(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		materialMenu.a(outState);
	}

}
