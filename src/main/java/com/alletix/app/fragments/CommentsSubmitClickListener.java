/*
 * Click handler for the bottom submit button, wired when the first comments page has rows: it
 * opens the comment dialog for the post's id and title through the owning response handler, with
 * the last two arguments null.
 */
package com.alletix.app.fragments;

import android.view.View;

import com.alletix.app.utilities.CommentDialog;

class CommentsSubmitClickListener implements View.OnClickListener {
    final CommentsResponseHandler handler;

    CommentsSubmitClickListener(CommentsResponseHandler responseHandler) {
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
