/*
 * Click handler wired when the first comments page is empty: it reaches the fragment through the
 * response handler that created it and opens the comment dialog for the post's id and title, with
 * both remaining arguments null.
 */
package com.alletix.app.fragments;

import android.view.View;

import com.alletix.app.utilities.CommentDialog;

class CommentsShareClickListener implements View.OnClickListener {
    final CommentsResponseHandler handler;

    CommentsShareClickListener(CommentsResponseHandler responseHandler) {
        this.handler = responseHandler;
    }

    @Override
    public void onClick(View v) {
        CommentDialog.showCommentDialog(
                handler.fragment.activity,
                handler.fragment.post.id,
                handler.fragment.post.title,
                null,
                null);
    }
}
