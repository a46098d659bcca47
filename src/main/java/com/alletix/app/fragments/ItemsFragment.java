/*
 * Shows a scrolling list of posts for one ItemsType, with loading, no-connection, empty and
 * content states. d() reads the type from the arguments and builds a cache key; onCreateView wires
 * the views and then either starts a network fetch or loads items from the cache or the favorites.
 * fetchPosts posts the page, category, search text and a token, and ItemsResponseHandler parses
 * the JSON reply into items, ads and step, saves it under cacheKey and switches the visible state.
 * ItemsScrollListener asks for further pages when the last row shows, guarded by loading, page and
 * endReached, which the handler updates.
 */
package com.alletix.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.alletix.app.R;
import com.alletix.app.objects.Advertisement;
import com.alletix.app.objects.PostItem;
import com.alletix.app.adapter.MenuAdapter;
import com.alletix.app.adapter.PostAdapter;
import com.alletix.app.utilities.Analytics;
import com.alletix.app.utilities.AppUtils;
import com.alletix.app.utilities.ListCache;
import com.alletix.app.utilities.TokenGenerator;
import com.alletix.app.widgets.PersianTextView;
import com.alletix.app.widgets.TextViewWithImage;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;

public class ItemsFragment extends BaseFragment
{
    //Listviews
    private ListView listView;

    //Adapter
    PostAdapter adapter;

    //Layouts
    private LinearLayout connectionLayout, noConnectionLayout;

    /**
     * Buttons inside the no-connection layout; bindViews gives them the Wi-Fi, wireless-settings
     * and retry listeners.
     */
    private TextViewWithImage tryAgainButton, turnOnWifiButton, turnOnWifiMobileDataButton;
    private PersianTextView noContentText;

    //Progressbars
    private SmoothProgressBar connectionProgressBar;
    /**
     * Footer bar for paging: the scroll listener shows it when the last row is visible and hides
     * it elsewhere, and the response handler hides it when a reply arrives.
     */
    SmoothProgressBar progressBar;

    //PullToRefreshLayout
    PullToRefreshLayout pullToRefreshLayout;

    //Variables
    private ItemsType type;

    //Items array
    int step;
    /**
     * Posts currently shown; it stays null until the first load, which onCreateView checks to
     * decide whether to fetch. It is replaced on a first load or refresh and set to the combined
     * list from adapter.addPosts after each extra page.
     */
    ArrayList items;
    /**
     * ads and step come from the same reply as items and always go to adapter.setPosts together
     * with it; favorites use an empty ads list and step 0.
     */
    ArrayList ads;

    //Loading
    boolean loading;

    //Http client
    private AsyncHttpClient httpClient;

    //Page number
    int page = 0;

    //ListCache
    ListCache cache;

    //Cache key
    String cacheKey;

    //Last response for checking end
    String lastResponse;

    //End Reached
    boolean endReached;


    /**
     * Sends the screen name for the current type; CATEGORY also sends the category id and name,
     * and SEARCH sends the search text, all read from the arguments.
     */
    private void trackScreen()
    {
        if (type == ItemsType.LATEST)
        {
            Analytics.trackScreen(c().getApplicationContext(), "Items - Latest");
        }
        else if (type == ItemsType.FAVORITES)
        {
            Analytics.trackScreen(c().getApplicationContext(), "Items - Favorites");
        }
        else if (type == ItemsType.CATEGORY)
        {
            // Expects category_id to be set for CATEGORY, since equals is called on it; category
            // "25" is reported under the podcast screen name.
            if(b().getString("category_id").equals("25"))
                Analytics.trackScreen(c().getApplicationContext(), "Items - Podcast");
            else
                Analytics.trackScreen(c().getApplicationContext(), "Items - Category");

            Analytics.trackCategory(c().getApplicationContext(), b().getString("category_id"), b().getString("category_name"));
        }
        else if (type == ItemsType.SEARCH)
        {
            Analytics.trackScreen(c().getApplicationContext(), "Items - Search");

            Analytics.trackSearch(c().getApplicationContext(), b().getString("search"));
        }
    }


    /**
     * Fills the adapter without the network. Favorites are always reread from cache.getFavorites
     * with no ads and step 0; other types parse the cached reply only while items is still null,
     * so a recreated view reuses the list already held. page becomes 1 so that the scroll
     * listener, which skips page 0, can ask for page 2.
     */
    private void loadItems()
    {
        if(type == ItemsType.FAVORITES)
        {
            //Parse favorites
            items = cache.getFavorites();
            ads = new ArrayList();
            step = 0;

            page = 1;
        }
        else if(items == null)
        {
            //Parse cache
            String response = cache.load(cacheKey);
            items = parsePostItems(response);
            ads = parseAds(response);
            step = parseStep(response);

            // Kept so the first paging reply can be compared with it to detect the end of the
            // list.
            lastResponse = response;

            page = 1;
        }

        adapter.setPosts(items, ads, step);

        // An empty or unparsable cache shows the empty text instead of the list.
        if(items == null || items.size() == 0)
        {
            showEmpty();
        }
        else
        {
            showContent();
        }
    }

    private void setupScrollListener()
    {
        // Favorites never page, so they get no scroll listener and keep page at its set value
        // without further requests.
        if(type != ItemsType.FAVORITES)
        {
            listView.setOnScrollListener(new ItemsScrollListener(this));
        }
    }


    /**
     * showLoading, showNoConnection and showEmpty show connectionLayout with one of its three
     * children, while showContent hides connectionLayout and shows the pull-to-refresh container
     * that holds the list.
     */
    final void showLoading()
    {
        connectionLayout.setVisibility(View.VISIBLE);
        pullToRefreshLayout.setVisibility(View.GONE);
        connectionProgressBar.setVisibility(View.VISIBLE);
        noConnectionLayout.setVisibility(View.GONE);
        noContentText.setVisibility(View.GONE);
    }

    final void showNoConnection()
    {
        connectionLayout.setVisibility(View.VISIBLE);
        pullToRefreshLayout.setVisibility(View.GONE);
        connectionProgressBar.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.VISIBLE);
        noContentText.setVisibility(View.GONE);
    }

    final void showEmpty()
    {
        connectionLayout.setVisibility(View.VISIBLE);
        pullToRefreshLayout.setVisibility(View.GONE);
        connectionProgressBar.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.GONE);
        noContentText.setVisibility(View.VISIBLE);
    }

    final void showContent()
    {
        connectionLayout.setVisibility(View.GONE);
        pullToRefreshLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Arguments travel in the Bundle and are read back in d() and later; category_id and search
     * may be null, and fetchPosts then sends empty strings while d() leaves them out of the cache
     * key.
     */
    public static ItemsFragment newInstance(ItemsType type, String categoryId, String categoryName, String search)
    {
        ItemsFragment itemsFragment = new ItemsFragment();

        Bundle args = new Bundle();
        args.putSerializable("type", type);
        args.putString("category_id", categoryId);
        args.putString("category_name", categoryName);
        args.putString("search", search);

        itemsFragment.b(args);

        return itemsFragment;
    }


    /**
     * Returns an empty list instead of throwing when the text is not valid JSON.
     */
    public static ArrayList parsePostItems(String json)
    {
        ArrayList posts;

        try
        {
            JSONObject mainObject = new JSONObject(json);
            posts = parsePostItems(mainObject);
        } catch (JSONException e)
        {
            e.printStackTrace();

            posts = new ArrayList();
        }

        return posts;
    }

    /**
     * Every listed key is required: one missing key or a non-object entry throws JSONException,
     * and the catch then drops the posts parsed so far, returning an empty list. All values are
     * read with getString, so counts such as number_of_comments are stored as text.
     */
    public static ArrayList parsePostItems(JSONObject object)
    {
        ArrayList posts = new ArrayList();

        try
        {
            JSONArray postsArray = object.getJSONArray("posts");

            for(int i = 0; i < postsArray.length(); i++)
            {
                JSONObject itemObject = postsArray.getJSONObject(i);

                PostItem item = new PostItem();

                item.id = itemObject.getString("id");
                item.title = itemObject.getString("title");

                item.date = itemObject.getString("date");
                item.author = itemObject.getString("author");

                item.thumbnail = itemObject.getString("thumbnail");
                item.imageUrl = itemObject.getString("image");

                item.commentCount = itemObject.getString("number_of_comments");
                item.content = itemObject.getString("content");

                item.categoriesJson = itemObject.getString("categories");

                item.link = itemObject.getString("url");

                item.audioUrl = itemObject.getString("audio");

                item.advertisementImage = itemObject.getString("ad_image");
                item.advertisementLink = itemObject.getString("ad_url");

                posts.add(item);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();

            posts = new ArrayList();
        }

        return posts;
    }


    /**
     * The layout reference is stored for every type because the show methods toggle it, but only
     * non-favorite lists get a refresh listener, which calls fetchPosts(true, false).
     */
    private void setupPullToRefresh(View view)
    {
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.items_pull_to_refresh);

        // We can now setup the PullToRefreshLayout (Only if we are not in Favorites)
        if(type != ItemsType.FAVORITES)
        {
            ActionBarPullToRefresh.from(c())
                    .options(Options.create()
                            .scrollDistance(0.5f)
                            .build())
                    .allChildrenArePullable()
                    .listener(new ItemsRefreshListener(this))
                    .setup(pullToRefreshLayout);
        }
    }

    /**
     * isRefreshing marks a pull-to-refresh and isPaging a request for the next page; both false
     * means a first load or a retry. For FAVORITES nothing happens.
     */
    final void fetchPosts(final boolean isRefreshing, final boolean isPaging)
    {
        //Check if Favorites
        if(type != ItemsType.FAVORITES)
        {
            //Check connection
            if(!AppUtils.isConnected(activity))
            {
                // Only a paging attempt keeps the current list on screen when offline; first loads
                // and refreshes switch to the no-connection view.
                if(!isPaging)
                {
                    showNoConnection();
                }

                if(isRefreshing)
                    pullToRefreshLayout.setRefreshComplete();

                // Clears the flag the scroll listener set before calling, so a later scroll can
                // try again.
                loading = false;
            }
            else
            {
                RequestParams params = new RequestParams();

                // Paging asks for page + 1, for example "2" after the first page when page is 1;
                // every other request restarts at "1".
                String currentPage = isPaging ? String.valueOf(page + 1) : "1";

                String categoryId = b().getString("category_id") != null ? b().getString("category_id") : "";

                String search = b().getString("search") != null ? b().getString("search") : "";

                params.put("page", currentPage);
                params.put("category_id", categoryId);
                params.put("search", search);

                // The token input is the three values joined with no separator, for example page
                // "2", category "7" and no search give "27".
                String token = TokenGenerator.generateToken(currentPage + categoryId + search);

                params.put("token", token);

                // The handler gets both flags so it can tell a first load, a refresh and a page
                // apart when the reply arrives; its onStart sets loading.
                httpClient.post("http://news.example/app/v1/get_posts.php", params, new ItemsResponseHandler(this, isRefreshing, isPaging));
            }
        }
    }


    /**
     * The adapter starts empty and is wrapped by the animation adapter the list view holds; other
     * code updates posts through adapter directly.
     */
    private void setupListView(View view)
    {
        listView = (ListView) view.findViewById(R.id.items_listview);

        //Create adapter
        adapter = new PostAdapter(activity, new ArrayList());

        SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
        animationAdapter.setAbsListView(listView);

        listView.setAdapter(animationAdapter);
        listView.setOnItemClickListener(new ItemClickListener(this));

        progressBar = (SmoothProgressBar) view.findViewById(R.id.progress_bar);

        AppUtils.applyStyle(listView);
    }

    //Method to parse ads from cache
    private ArrayList parseAds(String json)
    {
        ArrayList adsList;

        try
        {
            JSONObject mainObject = new JSONObject(json);
            adsList = parseAds(mainObject);
        } catch (JSONException e)
        {
            e.printStackTrace();

            adsList = new ArrayList();
        }

        return adsList;
    }

    /**
     * Ads follow the same rule as posts: a missing "ads" array or any bad entry gives an empty
     * list, and the String overload used for the cache also returns an empty list on unparsable
     * text.
     */
    ArrayList parseAds(JSONObject object)
    {
        ArrayList adsList = new ArrayList();

        try
        {
            JSONArray adsArray = object.getJSONArray("ads");

            for(int i = 0; i < adsArray.length(); i++)
            {
                JSONObject adObject = adsArray.getJSONObject(i);

                Advertisement advertisement = new Advertisement(adObject.getString("image"), adObject.getString("url"));

                adsList.add(advertisement);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();

            adsList = new ArrayList();
        }

        return adsList;
    }


    /**
     * Finds the state views the show methods toggle and attaches the button listeners; for
     * favorites the empty text is replaced with the favorites message.
     */
    private void bindViews(View view)
    {
        connectionLayout = (LinearLayout) view.findViewById(R.id.connection_layout);
        noConnectionLayout = (LinearLayout) view.findViewById(R.id.no_connection_layout);

        tryAgainButton = (TextViewWithImage) view.findViewById(R.id.try_again_button);
        turnOnWifiButton = (TextViewWithImage) view.findViewById(R.id.turn_on_wifi_button);
        turnOnWifiMobileDataButton = (TextViewWithImage) view.findViewById(R.id.turn_on_wifi_mobile_data_button);

        noContentText = (PersianTextView) view.findViewById(R.id.no_content_text);

        connectionProgressBar = (SmoothProgressBar) view.findViewById(R.id.connection_layout_progress_bar);


        turnOnWifiButton.setOnClickListener(new WifiSettingsClickListener(this));


        turnOnWifiMobileDataButton.setOnClickListener(new WirelessSettingsClickListener(this));

        tryAgainButton.setOnClickListener(new RetryClickListener(this));


        if (type == ItemsType.FAVORITES)
        {
            noContentText.setText(d().getString(R.string.no_content_favorites));
        }
    }


    /**
     * Highlights the menu entry that matches the type; other categories and all searches clear the
     * selection with -1.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (type == ItemsType.LATEST)
        {
            activity.menuAdapter.selectItem(MenuAdapter.homeItem);
        }
        else if(type == ItemsType.FAVORITES)
        {
            activity.menuAdapter.selectItem(MenuAdapter.bookmarksItem);
        }
        else if(type == ItemsType.CATEGORY && b().getString("category_id").equals("25"))
        {
            activity.menuAdapter.selectItem(MenuAdapter.podcastItem);
        }
        else
        {
            activity.menuAdapter.setSelectedPosition(-1);
        }



        final View view = inflater.inflate(R.layout.fragment_items, container, false);

        // The setup order matters: the pull-to-refresh layout, list, progress bar and state views
        // must all exist before fetchPosts or loadItems, because both lead to the show methods and
        // the adapter.
        trackScreen();

        setupPullToRefresh(view);

        setupListView(view);

        bindViews(view);

        setupScrollListener();

        // Fetches only when the type is not favorites, nothing is held yet, the cache entry is
        // expired, and the device is online or no copy exists. For example, an expired copy while
        // offline loads the stale copy; offline with no copy calls fetchPosts, which shows the
        // no-connection view.
        if(type != ItemsType.FAVORITES && items == null && cache.isExpired(cacheKey) && (AppUtils.isConnected(activity.getApplicationContext()) || !cache.hasCache(cacheKey)))
        {
            //Fetch from network
            fetchPosts(false, false);
        }
        else
        {
            loadItems();
        }

        return view;
    }


    //Method to parse step from cache
    public int parseStep(String json)
    {
        int total;

        try
        {
            JSONObject mainObject = new JSONObject(json);
            total = parseStep(mainObject);
        } catch (JSONException e)
        {
            e.printStackTrace();

            total = 0;
        }

        return total;
    }

    /**
     * Reads "step" as an int; a missing or non-numeric value, or unparsable text in the String
     * overload, gives 0, the same value favorites use.
     */
    public int parseStep(JSONObject object)
    {
        int total;

        try
        {
            total = object.getInt("step");
        } catch (JSONException e)
        {
            e.printStackTrace();

            total = 0;
        }

        return total;
    }


    /**
     * Sets the state onCreateView relies on: an HTTP client with a 60000 ms timeout, the cache,
     * cleared loading and end flags, the type from the arguments and the cache key.
     */
    @Override
    public void d(Bundle savedInstanceState)
    {
        super.d(savedInstanceState);

        httpClient = new AsyncHttpClient();
        httpClient.setTimeout(60000);

        loading = false;

        cache = new ListCache(c());

        endReached = false;
        lastResponse = null;

        type = (ItemsType) b().getSerializable("type");

        // Example: CATEGORY with id "7" and no search gives
        // "items_fragment_category_category_id_7"; SEARCH for "x" gives
        // "items_fragment_search_search_x". FAVORITES also gets the "category" part, but no
        // favorites path here reads or writes cacheKey.
        cacheKey = "items_fragment_";

        //Cache
        if(type == ItemsType.LATEST)
        {
            cacheKey += "latest";
        }
        else if(type == ItemsType.SEARCH)
        {
            cacheKey += "search";
        }
        else
        {
            cacheKey += "category";
        }

        if(b().getString("category_id") != null)
            cacheKey += "_category_id_" + b().getString("category_id");

        if(b().getString("search") != null)
            cacheKey += "_search_" + b().getString("search");
    }
}
