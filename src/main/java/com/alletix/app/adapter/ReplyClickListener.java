/*
 * Opens the comment dialog to reply to one comment, passing the adapter's post id and title along
 * with the comment's id and author name.
 */
package com.alletix.app.adapter;

import android.view.View;

import com.alletix.app.objects.PostDetails;
import com.alletix.app.utilities.CommentDialog;

class ReplyClickListener implements View.OnClickListener
{

	final CommentAdapter adapter;
	final PostDetails comment;

	ReplyClickListener(CommentAdapter adapter, PostDetails comment)
	{
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v)
	{
		CommentDialog.showCommentDialog(adapter.activity, adapter.postId, adapter.postTitle, comment.id, comment.authorName);
	}
}
