/*
 * Shows one post in a ListView whose header holds the title, author, date, category, audio button,
 * advertisement, image and HTML body, with the post's comments as the list rows. Call order
 * matters: onAttach stores the MainActivity, and onCreate reads the PostItem from the arguments
 * and builds the HTTP client. onCreateView then uses both to bind the views, load the WebView and
 * request the first comments page. Paging state sits in package-private fields shared with
 * CommentsResponseHandler and CommentsScrollListener, and scrolling also drives
 * updateActionBarAlpha.
 */
package com.alletix.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.alletix.app.MainActivity;
import com.alletix.app.R;
import com.alletix.app.adapter.CommentAdapter;
import com.alletix.app.objects.Advertisement;
import com.alletix.app.objects.Category;
import com.alletix.app.objects.PostDetails;
import com.alletix.app.objects.PostItem;
import com.alletix.app.utilities.AdvertisementViewBinder;
import com.alletix.app.utilities.AppUtils;
import com.alletix.app.utilities.ImageLoader;
import com.alletix.app.utilities.TokenGenerator;
import com.alletix.app.widgets.FontAwesomeTextView;
import com.alletix.app.widgets.PersianTextView;
import com.alletix.app.widgets.TextViewWithImage;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailsFragment extends Fragment {
    private LinearLayout advertisementLayout;
    private ImageView imageView;
    private PersianTextView titleView;
    private PersianTextView authorView;
    private PersianTextView dateView;
    private PersianTextView categoryView;
    private FontAwesomeTextView audioButton;
    private ListView listView;
    private LinearLayout contentLayout;
    private WebView webView;
    private AsyncHttpClient httpClient;

    /**
     * Set in onAttach; the listeners reach the activity, its media player and its action bar
     * through this field.
     */
    MainActivity activity;
    PostItem post;
    /**
     * Number of comment pages loaded so far, where 0 means none; requests ask for commentsPage +
     * 1, so page numbers sent to the server start at 1.
     */
    int commentsPage = 0;
    /**
     * True while a comments request is in flight; the scroll listener and the handler's onStart
     * set it, and success or failure clears it.
     */
    boolean loading;
    /**
     * Once true, the scroll listener stops requesting pages and stops showing the bottom progress
     * bar.
     */
    boolean endReached;
    /**
     * Raw text of the last appended comments page, compared with the next response to detect a
     * repeated page.
     */
    String lastCommentsJson;

    /**
     * Off by default, so updateActionBarAlpha does nothing until outside code turns this on.
     */
    public boolean actionBarFadeEnabled = false;
    public int actionBarAlpha = 0;

    private static String ARG_POST_ITEM = "post_item";

    TextViewWithImage commentsTitleView, submitCommentButtonBottom;
    CommentAdapter commentsAdapter;
    SmoothProgressBar loadMoreProgressBar, contentProgressBar;
    LinearLayout noCommentsLayout, commentsTitleLayout;
    TextViewWithImage submitCommentButton;

    /**
     * The post is passed as a parcelable argument, so it comes back when the system recreates the
     * fragment and is read again in onCreate.
     */
    public static PostDetailsFragment newInstance(PostItem item) {
        PostDetailsFragment fragment = new PostDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_POST_ITEM, item);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_details_inside_viewpager, container,
                false);

        listView = (ListView) rootView.findViewById(R.id.fragment_details_listview);
        // The header is inflated against the list only for layout params and is not attached;
        // addHeaderView puts it above the comment rows, so the post and its comments scroll as one
        // list.
        View headerView = LayoutInflater.from(getActivity().getApplicationContext())
                .inflate(R.layout.fragment_details_inside_viewpager_header_view, listView, false);
        listView.addHeaderView(headerView);

        advertisementLayout = (LinearLayout) headerView.findViewById(R.id
                .fragment_details_advertisement);
        webView = (WebView) headerView.findViewById(R.id.fragment_details_webview);
        contentLayout = (LinearLayout) headerView.findViewById(R.id
                .fragment_details_content_layout);
        contentProgressBar = (SmoothProgressBar) headerView.findViewById(R.id
                .fragment_details_content_progress_bar);
        imageView = (ImageView) headerView.findViewById(R.id.fragment_details_image);
        View imageViewShadow = headerView.findViewById(R.id.fragment_details_image_shadow);
        titleView = (PersianTextView) headerView.findViewById(R.id.fragment_details_title);
        authorView = (PersianTextView) headerView.findViewById(R.id.fragment_details_author);
        dateView = (PersianTextView) headerView.findViewById(R.id.fragment_details_date);
        categoryView = (PersianTextView) headerView.findViewById(R.id.fragment_details_category);
        audioButton = (FontAwesomeTextView) headerView.findViewById(R.id
                .fragment_details_audio_button);
        commentsTitleLayout = (LinearLayout) headerView.findViewById(R.id
                .fragment_details_comments_title_layout);
        commentsTitleView = (TextViewWithImage) headerView.findViewById(R.id
                .fragment_details_comments_title);
        noCommentsLayout = (LinearLayout) headerView.findViewById(R.id
                .fragment_details_no_comments_layout);
        submitCommentButton = (TextViewWithImage) headerView.findViewById(R.id
                .fragment_details_submit_comment);
        submitCommentButtonBottom = (TextViewWithImage) headerView.findViewById(R.id
                .fragment_details_submit_comment_2);

        // The title is parsed as HTML, so entities and tags render as styled text.
        titleView.setText(Html.fromHtml(post.title));
        titleView.setOnClickListener(new SourceLinkClickListener(this));
        authorView.setText(post.author);
        dateView.setText(post.date);

        // audioUrl must be non-null here; an empty string means no audio, and the button keeps its
        // layout visibility.
        if (!post.audioUrl.isEmpty()) {
            audioButton.setVisibility(View.VISIBLE);
            // The service may not be bound yet; when it is present, it receives the header view
            // and post id.
            if (activity.mediaPlayer.service != null)
                activity.mediaPlayer.service.attachView(headerView, post.id);
            audioButton.setOnClickListener(new AudioButtonClickListener(this, headerView));
        }

        try {
            // categoriesJson is a JSON array of objects with category_id and category_name; only
            // the first entry is shown, e.g. two categories show just the first.
            JSONArray jsonArray = new JSONArray(post.categoriesJson);
            if (jsonArray.length() != 0) {
                categoryView.setVisibility(View.VISIBLE);

                JSONObject cat = jsonArray.getJSONObject(0);
                final Category category = new Category(cat.getString("category_id"), cat
                        .getString("category_name"));
                categoryView.setText(category.name);
                categoryView.setOnClickListener(new CategoryClickListener(this, category));
            } else {
                categoryView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // On malformed JSON the category view keeps its layout visibility and gets no click
            // listener.
            e.printStackTrace();
        }

        setupWebView();

        // The listener shows the image shadow in onSuccess() and hides it in onError().
        ImageLoader.load(imageView, post.imageUrl, new ImageLoadListener(this, imageViewShadow));

        Advertisement advertisement = new Advertisement(post.advertisementImage, post.advertisementLink);
        if (advertisement.imageUrl != null && !advertisement.imageUrl.isEmpty()) {
            View adView = AdvertisementViewBinder.bindAdvertisement(advertisement, activity, null,
                    advertisementLayout);
            advertisementLayout.addView(adView);
        }

        // Comments are set up after the header is complete, and the first page request starts
        // here, before any scroll event.
        setupComments(rootView);
        setupScrollListener();

        AppUtils.applyStyle(listView);

        return rootView;
    }

    private void setupScrollListener() {
        listView.setOnScrollListener(new CommentsScrollListener(this));
    }

    // Fades the action bar in as the header image scrolls out of view
    void updateActionBarAlpha(int firstVisibleItem) {
        // Runs only while the header is the first visible row and the drawer is closed. The scroll
        // is clamped to the distance the image can move above the action bar. For example, an
        // image of 600 px and a bar of 100 px give totalScroll 500, so scrollY 250 yields alpha
        // 127, and any scrollY of 500 or more yields 255.
        if (actionBarFadeEnabled && firstVisibleItem == 0 && !activity.drawerOpen) {
            int scrollY = AppUtils.getScrollY(listView);
            int imageHeight = imageView.getHeight();
            int totalScroll = imageHeight - activity.getSupportActionBar().getHeight();
            int scrolledPixels = Math.min(Math.max(scrollY, 0), totalScroll);
            actionBarAlpha = (int) (((float) scrolledPixels / totalScroll) * 255);
            activity.actionBarController.setBackgroundAlpha(actionBarAlpha, true);
        }
    }

    private void setupComments(View rootView) {
        // The adapter starts empty and also receives the post id and title;
        // CommentsResponseHandler fills it through addComments.
        commentsAdapter = new CommentAdapter(getActivity(), post.id, post.title, new ArrayList<PostDetails>());
        SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(commentsAdapter);
        animationAdapter.setAbsListView(listView);
        listView.setAdapter(animationAdapter);
        // The bottom progress bar lives in the root layout, not the header, and must be found
        // before loadComments runs so the response handler can hide it.
        loadMoreProgressBar = (SmoothProgressBar) rootView.findViewById(R.id.progress_bar);

        loadComments();
    }

    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBuiltInZoomControls(false);

        ConnectivityManager connMgr = (ConnectivityManager) activity.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // With a connected active network the WebView uses normal caching; with no connectivity
        // service, no active network or a disconnected one, it prefers cached content and falls
        // back to the network.
        if (!(connMgr == null || connMgr.getActiveNetworkInfo() == null) && connMgr
                .getActiveNetworkInfo().isConnected())
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        else
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.setWebViewClient(new DetailsWebViewClient(this));
        // The body comes from post.content as UTF-8 HTML with an empty base URL, and clicked links
        // go through the DetailsWebViewClient set just above.
        webView.loadDataWithBaseURL("", post.content, "text/html", "UTF-8", null);
    }

    /**
     * Requests page commentsPage + 1 for this post. The token is built from the page number text
     * joined to the post id, e.g. page 2 and id 57 give the input 257. The response goes to a new
     * CommentsResponseHandler, which updates the paging fields.
     */
    final void loadComments() {
        RequestParams params = new RequestParams();
        params.put("page", String.valueOf(commentsPage + 1));
        params.put("post_id", post.id);
        params.put("token", TokenGenerator.generateToken(String.valueOf(commentsPage + 1) + post.id));
        httpClient.post("https://medical-app.example/app/v1/get_comments.php", params, new CommentsResponseHandler
                (this));
    }

    /**
     * Flattens one page into rows: each top-level comment is followed by its replies, which also
     * carry parent_name, e.g. [A with replies A1, A2; B] gives A, A1, A2, B. A missing or wrongly
     * typed field anywhere discards the whole page and returns an empty list, which the response
     * handler treats as the end.
     */
    public ArrayList parseComments(JSONArray response) {
        ArrayList<PostDetails> comments = new ArrayList<>();

        try {
            for (int i = 0; i < response.length(); i++) {
                JSONObject comment = response.getJSONObject(i);
                PostDetails postDetails = new PostDetails();
                postDetails.id = comment.getString("id");
                postDetails.authorName = comment.getString("author");
                postDetails.date = comment.getString("date");
                postDetails.content = comment.getString("content");
                postDetails.avatarUrl = comment.getString("avatar");
                comments.add(postDetails);

                JSONArray children = comment.getJSONArray("children");
                for (int j = 0; j < children.length(); j++) {
                    JSONObject child = children.getJSONObject(j);
                    PostDetails childPostDetails = new PostDetails();
                    childPostDetails.id = child.getString("id");
                    childPostDetails.authorName = child.getString("author");
                    childPostDetails.date = child.getString("date");
                    childPostDetails.content = child.getString("content");
                    childPostDetails.parentName = child.getString("parent_name");
                    childPostDetails.avatarUrl = child.getString("avatar");
                    comments.add(childPostDetails);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            comments = new ArrayList<>();
        }
        return comments;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a MainActivity; any other host throws
        // ClassCastException here.
        this.activity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Expects the arguments set by newInstance; onCreateView dereferences the post without a
        // check.
        post = bundle.getParcelable(ARG_POST_ITEM);

        httpClient = new AsyncHttpClient();
        // The timeout is 60 * 1000 ms, i.e. 60 seconds, for each comments request.
        httpClient.setTimeout(60 * 1000);
    }

}
