/*
 * Shows the catalogue's category sections as tabs in a pager. The data is fetched from the server
 * as a JSON array and cached under one key. When there is nothing to show, the screen falls back
 * to a loading, empty or no-connection panel instead. a() inflates the layout and binds the views,
 * then either calls loadCategories() or updateView(). On the network path,
 * CategoriesResponseHandler saves the raw JSON to categoriesCache, fills categories through
 * parseCategories and picks showEmpty or showContent. a() reads categoriesCache and cacheKey,
 * which are only set in d(), so d() must have run before it.
 */
package com.alletix.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.alletix.app.R;
import com.alletix.app.adapter.MenuAdapter;
import com.alletix.app.pager.TabPagerAdapter;
import com.alletix.app.objects.Category;
import com.alletix.app.objects.CategorySection;
import com.alletix.app.utilities.Analytics;
import com.alletix.app.utilities.AppUtils;
import com.alletix.app.utilities.ListCache;
import com.alletix.app.utilities.TokenGenerator;
import com.alletix.app.widgets.TextViewWithImage;
import com.alletix.app.widgets.slidingtab.SlidingTabLayout;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoriesFragment extends BaseFragment {

    private LinearLayout connectionLayout, noConnectionLayout;
    private TextViewWithImage tryAgainButton, turnOnWifiButton, turnOnWifiMobileDataButton;
    private SmoothProgressBar progressBar;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    private AsyncHttpClient httpClient;
    /**
     * Key for saving and loading the raw categories JSON; it is set in d() and also read by
     * CategoriesResponseHandler when a response is saved.
     */
    String cacheKey;
    ListCache categoriesCache;

    /**
     * List of CategorySection built by parseCategories. It stays null until the first parse, and
     * a() uses that to tell whether this instance already holds data. If the same instance builds
     * its view again, a non-null list sends a() straight to updateView without a request.
     */
    ArrayList categories;

    public static CategoriesFragment newInstance() {
        return new CategoriesFragment();
    }


    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity.menuAdapter.selectItem(MenuAdapter.categoriesItem);
        Analytics.trackScreen(c().getApplicationContext(),"Categories");

        View view = inflater.inflate(R.layout.fragment_categories, container, false);

        bindViews(view);
        bindPagerViews(view);

        // Fetch only when nothing is parsed yet and the cache has expired, and then only if the
        // device is online or no cache exists at all. For example, offline with an expired but
        // present cache goes to updateView and shows the stale copy. Offline with no cache goes to
        // loadCategories, which then shows the no-connection panel.
        if (categories == null && categoriesCache.isExpired(cacheKey) &&
                (AppUtils.isConnected(c().getApplicationContext()) ||
                        !categoriesCache.hasCache(cacheKey)))
            loadCategories();
        else
            updateView();

        return view;
    }


    /**
     * Sets up categories to pager
     */
    private void setupPager() {
        // TabPagerAdapter builds one page per section. The offscreen limit of 20 keeps up to 20
        // pages on each side built, so swiping between tabs does not rebuild them.
        viewPager.setAdapter(TabPagerAdapter.create(e(),categories));
        viewPager.setOffscreenPageLimit(20);
        tabLayout.setViewPager(viewPager);
        // Starts on the last tab, so with 5 sections this is index 4. Both callers reach
        // showContent only when the list is non-empty, so this index is at least 0.
        viewPager.setCurrentItem(categories.size()-1);
    }


    /**
     * Loads categories from a JSON string
     *
     * @param response the response as JSON array text
     */
    public void parseCategories(String response){
        // Text that is not a valid JSON array lands in the catch and leaves an empty list, so the
        // caller then shows the empty panel rather than stale data.
        try {
            parseCategories(new JSONArray(response));
        } catch (JSONException e) {
            e.printStackTrace();
            // sets categories with a blank list
            categories = new ArrayList<CategorySection>();
        }
    }


    /**
     * Loads categories from a JSON array response
     *
     * @param categoriesJSONArray the response JSONArray
     */
    public void parseCategories(JSONArray categoriesJSONArray){
        // The list is replaced before parsing, so a JSONException partway through keeps the
        // sections parsed before the bad entry and drops the rest. For example, an error in the
        // third object leaves two sections.
        categories = new ArrayList<CategorySection>();
        try {
            for (int i = 0; i < categoriesJSONArray.length(); i++) {
                JSONObject categoriesObject = categoriesJSONArray.getJSONObject(i);

                // Sections take their id from "id1" while children use "id". Every key read here
                // is required, because getString and getJSONArray throw when a key is missing,
                // which ends the whole loop.
                String categoryID = categoriesObject.getString("id1");
                String categoryName = categoriesObject.getString("name");
                Category category = new Category(categoryID, categoryName);

                JSONArray catsArray = categoriesObject.getJSONArray("children");
                ArrayList<Category> children = new ArrayList<Category>();
                for (int j = 0; j < catsArray.length(); j++) {
                    JSONObject childObject = catsArray.getJSONObject(j);

                    String childID = childObject.getString("id");
                    String childName = childObject.getString("name");
                    Category child = new Category(childID, childName);
                    children.add(child);
                }
                categories.add(new CategorySection(category, children));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Tries to load categories from server
     */
    final void loadCategories(){
        // The connectivity check is repeated here because TryAgainListener calls this method
        // directly, bypassing the test in a().
        if (!AppUtils.isConnected(c()))
            showNoConnection();
        else {
            RequestParams params = new RequestParams();
            // A new key is generated for each request, and the token is computed from that same
            // key. Both are sent as POST parameters.
            String serverToken = TokenGenerator.generateKey();
            params.put("key",serverToken);
            params.put("token",TokenGenerator.generateToken(serverToken));
            // Results come back through CategoriesResponseHandler, which switches to the loading
            // panel when the request starts.
            httpClient.post("http://app-server.example/app/v1/get_categories.php", params, new CategoriesResponseHandler(this));
        }
    }


    /**
     * Updates the view on creation
     *
     * If there is a cache of categories and categories not loaded, will load categories from cache first
     * Decides what to show on the screen (error/ empty/ main content)
     */
    private void updateView(){
        // A null list means nothing has been parsed in memory yet, so the cached JSON is parsed
        // instead of contacting the server.
        if (categories == null)
            parseCategories(categoriesCache.load(cacheKey));

        if (categories.size() == 0)
            showEmpty();
        else
            showContent();
    }


    /**
     * Shows loading on screen
     */
    void showLoading(){
        // Loading, no-connection and empty all hide the tabs and pager and show connectionLayout.
        // They differ only in which of progressBar and noConnectionLayout is visible; here only
        // the bar is shown.
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);

        connectionLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        noConnectionLayout.setVisibility(View.GONE);
    }


    /**
     * Shows no internet connection layout
     */
    void showNoConnection(){
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);

        connectionLayout.setVisibility(View.VISIBLE);
        // The no-connection state shows noConnectionLayout and hides the progress bar.
        progressBar.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Shows empty list when there is no category to show
     */
    void showEmpty() {
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);

        connectionLayout.setVisibility(View.VISIBLE);
        // The empty state keeps connectionLayout visible but hides both the progress bar and
        // noConnectionLayout.
        progressBar.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.GONE);
    }


    /**
     * Show the categories on screen
     */
    void showContent() {
        connectionLayout.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        // setupPager runs on every call, so each successful response or retry builds a new adapter
        // from the current list.
        setupPager();
    }


    /**
     * Called on creation, binds elements from layout to variables of this fragment
     *
     * @param view the fragment layout
     */
    private void bindViews(View view) {
        connectionLayout = (LinearLayout) view.findViewById(R.id.connection_layout);
        noConnectionLayout = (LinearLayout) view.findViewById(R.id.no_connection_layout);
        tryAgainButton = (TextViewWithImage) view.findViewById(R.id.try_again_button);

        turnOnWifiButton = (TextViewWithImage) view.findViewById(R.id.turn_on_wifi_button);
        turnOnWifiMobileDataButton = (TextViewWithImage) view.findViewById(R.id.turn_on_wifi_mobile_data_button);

        progressBar = (SmoothProgressBar) view.findViewById(R.id.connection_layout_progress_bar);

        // sets listeners for buttons
        turnOnWifiButton.setOnClickListener(new WifiSettingsListener(this));
        turnOnWifiMobileDataButton.setOnClickListener(new WirelessSettingsListener(this));

        // Retry goes straight to loadCategories, which checks connectivity again before posting.
        tryAgainButton.setOnClickListener(new TryAgainListener(this));
    }


    /**
     * Called on creation, binds pager elements from layout to variables of this fragment
     *
     * @param view the fragment layout
     */
    private void bindPagerViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.fragment_categories_viewpager);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.fragment_categories_tabs);
    }


    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        // sets up http client
        httpClient = new AsyncHttpClient();
        // Timeout in milliseconds, so one minute per request.
        httpClient.setTimeout(60000);

        categoriesCache = new ListCache(c().getApplicationContext());
        cacheKey = "all_categories";
    }


    @Override
    public void q() {
        super.q();
        // resets the fragment's child fragment manager field
        Field childFragmentManager;
        try {
            // Looks up the declared field "v" on the support Fragment class and clears it on this
            // instance after super.q(). A missing field or a denied access is rethrown as a
            // RuntimeException.
            childFragmentManager = Fragment.class.getDeclaredField("v");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
