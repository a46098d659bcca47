/*
 * WebView client for the post body: it hides the content progress bar when a page finishes and
 * sends clicked links to other apps instead of loading them in place.
 */
package com.alletix.app.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailsWebViewClient extends WebViewClient {
    final PostDetailsFragment fragment;

    DetailsWebViewClient(PostDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.contentProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // true tells the WebView not to load the URL itself; only file URLs fall back to the
        // default decision.
        boolean result = true;

        // Video links and web links are opened outside the WebView
        if (url.endsWith(".mp4") || url.endsWith(".3gp")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                fragment.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app handles the link, so it stays unopened.
            }
        } else if (URLUtil.isFileUrl(url)) {
            // WebViewClient's default returns false, so file URLs load inside the WebView itself.
            result = super.shouldOverrideUrlLoading(view, url);
        } else {
            // Any other link, such as http, https or mailto, goes to whichever installed app
            // handles the ACTION_VIEW intent.
            Uri uri = Uri.parse(url);
            Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                fragment.activity.startActivity(myIntent);
            } catch (ActivityNotFoundException e) {
                // No installed app handles the link, so it stays unopened.
            }
        }

        return result;
    }
}
