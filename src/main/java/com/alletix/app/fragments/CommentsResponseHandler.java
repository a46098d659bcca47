/*
 * Handles each comments-page response requested by loadComments. It parses the JSON array into
 * comment rows and sets up the comments header on the first page. It then appends the rows and
 * advances the fragment's page counter, or marks the end. It shares commentsPage, loading,
 * endReached and lastCommentsJson with the fragment and its scroll listener. loading stays true
 * from onStart until success or failure, which keeps the scroll listener from starting a second
 * request.
 */
package com.alletix.app.fragments;

import android.view.Gravity;
import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;

class CommentsResponseHandler extends JsonHttpResponseHandler {
    final PostDetailsFragment fragment;

    CommentsResponseHandler(PostDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        ArrayList comments = fragment.parseComments(response);
        // commentsPage is still 0 only while the first successful page is being handled, so the
        // header setup below runs once per loaded list.
        if (fragment.commentsPage == 0) {
            fragment.commentsTitleLayout.setVisibility(View.VISIBLE);
            fragment.commentsTitleView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            if (comments.size() == 0) {
                fragment.endReached = true;
                fragment.noCommentsLayout.setVisibility(View.VISIBLE);
                fragment.submitCommentButton.setOnClickListener(new CommentsShareClickListener
                        (this));
            } else {
                String title = "دیدگاه ها" + " " + "(" + fragment.post.commentCount + ")";
                fragment.commentsTitleView.setTitle(title);
                fragment.submitCommentButtonBottom.setVisibility(View
                        .VISIBLE);
                fragment.submitCommentButtonBottom.setOnClickListener(new
                        CommentsSubmitClickListener(this));
            }
        }
        if (fragment.lastCommentsJson != null && fragment.lastCommentsJson.equals(response
                .toString())) {
            // comments is exactly the same as the last time, end is reached
            fragment.endReached = true;
        } else if (comments.size() == 0) {
            fragment.endReached = true;
        } else {
            // Only a new, non-empty page is stored and counted, so the next loadComments asks for
            // commentsPage + 1, e.g. page 3 after two pages.
            fragment.lastCommentsJson = response.toString();
            fragment.commentsAdapter.addComments(comments);
            fragment.commentsPage++;
        }
        fragment.loadMoreProgressBar.setVisibility(View.GONE);
        fragment.loading = false;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        // Failures leave commentsPage and endReached unchanged, so the next scroll to the bottom
        // retries the same page.
        fragment.loading = false;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        fragment.loading = false;
    }


    @Override
    public void onStart() {
        fragment.loading = true;
    }
}
