/*
 * Pages through a list of posts and drives the action bar, favorites and analytics from the
 * visible page. d() reads the post list and start position from the arguments Bundle. a() then
 * builds the PostPagerAdapter and calls selectPosition for the start page.
 * DetailsPageChangeListener calls selectPosition on each page change and blends the action bar
 * alpha while swiping. selectPosition keeps currentPosition up to date, and the menu methods read
 * it to find the post to share, comment on or favorite.
 */
package com.alletix.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.alletix.app.R;
import com.alletix.app.adapter.PostAdapter;
import com.alletix.app.pager.PostPagerAdapter;
import com.alletix.app.objects.PostItem;
import com.alletix.app.utilities.Analytics;
import com.alletix.app.utilities.CommentDialog;
import com.alletix.app.utilities.GuideDialogs;
import com.alletix.app.utilities.ListCache;
import com.alletix.app.utilities.downloadmanager.DownloadHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class DetailsFragment extends BaseFragment {

    /**
     * Bundle keys written by newInstance and read back in d().
     */
    private static String detailsKey = "details_array_list";
    private static String positionKey = "current_position";
    private ViewPager viewPager;

    /**
     * Index into details of the selected page; DetailsPageChangeListener compares scroll positions
     * against it.
     */
    int currentPosition;
    private ArrayList details;

    /**
     * The previously selected page, or -1 before the first selectPosition; used to switch off that
     * page's fade.
     */
    private int lastPosition = -1;

    private ListCache favoritesCache;
    PostPagerAdapter pagerAdapter;


    /**
     * Sets up details view pager
     */
    private void setupPager(){
        pagerAdapter = PostPagerAdapter.create(e(),details,currentPosition);
        viewPager.setAdapter(pagerAdapter);
        if (viewPager.getCurrentItem()!=currentPosition)
            viewPager.setCurrentItem(currentPosition);
        viewPager.setOffscreenPageLimit(2);
        // Called directly because the page change listener is attached only on the next line, so
        // it never reports the starting page.
        selectPosition(currentPosition);

        viewPager.setOnPageChangeListener(new DetailsPageChangeListener(this));
    }


    /**
     * Creates new DetailsFragment to show details
     * 
     * @param details posts to show
     * @param position the current position in the list
     * @return A new instance of fragment DetailsFragment
     */
    public static DetailsFragment newInstance(ArrayList details, int position) {
        DetailsFragment detailsFragment = new DetailsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(detailsKey, details);
        args.putInt(positionKey, position);
        detailsFragment.b(args);
        return detailsFragment;
    }


    /**
     * Called when a post is selected and the view pager moves to new post
     * 
     * @param position the new post's position
     */
    void selectPosition(int position) {
        currentPosition = position;
        PostItem item = (PostItem) details.get(position);

        // getCachedFragment can return null for a page that is not built yet. In that case the
        // action bar alpha is left unchanged.
        PostDetailsFragment selected = (PostDetailsFragment) pagerAdapter.getCachedFragment(position);
        if (selected != null)
            activity.actionBarController.setBackgroundAlpha(selected.actionBarAlpha, true);

        // Asks for the options menu to be rebuilt, and a(Menu, MenuInflater) reads currentPosition
        // to pick the star icon.
        activity.supportInvalidateOptionsMenu();

        // Only one page at a time has fade enabled. For example, moving from page 3 to page 4
        // disables it on page 3 and enables it on page 4.
        if (lastPosition != -1) {
            final PostDetailsFragment last = (PostDetailsFragment) pagerAdapter.getCachedFragment(lastPosition);
            if (last != null)
                last.actionBarFadeEnabled = false;
        }
        final PostDetailsFragment current = (PostDetailsFragment) pagerAdapter.getCachedFragment(currentPosition);
        if (current != null)
            current.actionBarFadeEnabled = true;

        lastPosition = currentPosition;

        // Every selection, including the starting page from setupPager, logs a post view and marks
        // the post as seen in favoritesCache.
        Analytics.trackPostView(c(), item.id, item.title);
        favoritesCache.setSeen(((PostItem) details.get(currentPosition)).id, true);
    }


    /**
     * Called on creation, binds elements from layout to variables of this fragment
     *
     * @param view the fragment layout
     */
    private void bindViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.fragment_details_viewpager);
    }


    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity.menuAdapter.setSelectedPosition(-1);
        Analytics.trackScreen(c().getApplicationContext(),"Details");

        View view = inflater.inflate(R.layout.fragment_details, container, false);

        GuideDialogs.showGuideDetails(activity);

        bindViews(view);
        // setupPager needs details and favoritesCache from d() and the viewPager from bindViews,
        // in that order.
        setupPager();

        return view;
    }


    @Override
    public void a(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_details, menu);

        // The icon shows whether the post is a favorite.
        MenuItem favoriteButton = menu.findItem(R.id.action_favorite);
        // The icon follows the post at currentPosition, so it matches whatever selectPosition last
        // chose.
        PostItem item = (PostItem) details.get(currentPosition);
        if (favoritesCache.isFavorite(item.id))
            favoriteButton.setIcon(R.drawable.ic_star_white_24dp);
        else
            favoriteButton.setIcon(R.drawable.ic_star_outline_white_24dp);
    }


    @Override
    public boolean a(MenuItem item) {
        boolean handled;
        // The post is looked up before the switch, so share, comment and favorite all act on the
        // post currently shown.
        final PostItem postItem = (PostItem) details.get(currentPosition);

        switch (item.getItemId()) {
            case R.id.action_share:
                PostAdapter.share(c(), postItem);
                handled = true;
                break;

            case R.id.action_comment:
                CommentDialog.showCommentDialog(activity, postItem.id, postItem.title, null, null);
                handled = true;
                break;

            case R.id.action_favorite:
                // The current state is read from favoritesCache, not from the icon. Unfavoriting
                // logs the change, clears the flag, swaps to the outline star and removes any
                // audio download; an empty audioUrl skips DownloadHelper.
                if (favoritesCache.isFavorite(postItem.id)) {
                    Analytics.trackFavorite(c(), postItem.id, postItem.title, false);
                    favoritesCache.setFavorite(postItem, false);

                    item.setIcon(R.drawable.ic_star_outline_white_24dp);

                    if (!postItem.audioUrl.isEmpty()) {
                        DownloadHelper.removeDownloads(c(), postItem.audioUrl);
                    }
                } else {
                    Analytics.trackFavorite(c(), postItem.id, postItem.title, true);
                    favoritesCache.setFavorite(postItem, true);

                    item.setIcon(R.drawable.ic_star_white_24dp);

                    // A download starts only for a post with audio whose file is not already
                    // present, so favoriting after an earlier download does not fetch it again.
                    if (!postItem.audioUrl.isEmpty() && !DownloadHelper.fileExists(postItem.audioUrl))
                        DownloadHelper.startDownload(c(), postItem.audioUrl, postItem.title);

                }
                handled = true;
                break;

            default:
                // Items not handled here go to the superclass, and its result is returned.
                handled = super.a(item);
                break;
        }

        return (handled);
    }


    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        details = b().getParcelableArrayList(detailsKey);
        currentPosition = b().getInt(positionKey);

        favoritesCache = new ListCache(c().getApplicationContext());

        // The action bar starts transparent; each page sets its own alpha once selected. A fragment
        // restored on recreation is created before MainActivity.onCreate has made
        // actionBarController.
        if (activity.actionBarController != null)
            activity.actionBarController.setBackgroundAlpha(0, true);
    }


    @Override
    public void j() {
        super.j();
        // Invalidates the options menu so the star is chosen again from favoritesCache for the
        // current post.
        activity.supportInvalidateOptionsMenu();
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
