/*
 * Shows a post's comments in a list, one recycled row per PostDetails with author, date, text and
 * avatar. Rows that are replies show an extra line naming the parent comment, and other rows hide
 * it. Each row's reply button opens the comment dialog for this adapter's post and that row's
 * comment. addComments appends another batch to the same list and redraws.
 */
package com.alletix.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.makeramen.RoundedImageView;
import com.alletix.app.R;
import com.alletix.app.objects.PostDetails;
import com.alletix.app.utilities.ImageLoader;
import com.alletix.app.widgets.PersianTextView;
import com.alletix.app.widgets.TextViewWithImage;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter
{
	Activity activity;
	/**
	 * Read by ReplyClickListener to address a reply to the same post.
	 */
	String postId, postTitle;
	private LayoutInflater inflater;
	private ArrayList comments;
	/**
	 * Read once from dimension resources in pixels and truncated to int, then reapplied on every
	 * bind, because a recycled row may still carry a reply's extra right padding.
	 */
	private int horizontalPadding, verticalPadding, extraPadding;

	public CommentAdapter(Activity activity, String postId, String postTitle, ArrayList comments)
	{
		this.postId = postId;
		this.postTitle = postTitle;
		this.activity = activity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The caller's list is kept by reference, so addComments grows that same list and hands it
		// back.
		this.comments = comments;
		horizontalPadding = (int) activity.getResources().getDimension(R.dimen.item_padding_left_right);
		verticalPadding = (int) activity.getResources().getDimension(R.dimen.item_padding_top_bottom);
		extraPadding = (int) activity.getResources().getDimension(R.dimen.item_comment_extra_padding);
	}

	public ArrayList addComments(ArrayList comments)
	{
		this.comments.addAll(comments);
		notifyDataSetChanged();
		return this.comments;
	}

	@Override
	public int getCount()
	{
		return comments.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Comments are not exposed by position; this always returns null.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CommentHolder holder;

		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_comment, parent, false);
			holder = new CommentHolder();

			holder.author = (PersianTextView) convertView.findViewById(R.id.item_comment_author);
			holder.date = (PersianTextView) convertView.findViewById(R.id.item_comment_date);
			holder.content = (PersianTextView) convertView.findViewById(R.id.item_comment_content);
			holder.parent = (PersianTextView) convertView.findViewById(R.id.item_comment_parent);
			holder.replyButton = (TextViewWithImage) convertView.findViewById(R.id.item_comment_replay);
			holder.avatar = (RoundedImageView) convertView.findViewById(R.id.item_comment_avatar);

			convertView.setTag(holder);
		}
		else
		{
			holder = (CommentHolder) convertView.getTag();
		}

		PostDetails item = (PostDetails) comments.get(position);
		holder.author.setText(item.authorName);
		holder.date.setText(item.date);
		holder.content.setText(item.content);
		// A non-empty parentName marks a reply; its row shows the parent name and gets extraPadding
		// on the right.
		if (item.parentName != null && !item.parentName.isEmpty())
		{
			holder.parent.setVisibility(View.VISIBLE);
			holder.parent.setText("در جواب به " + item.parentName);
			convertView.setPadding(horizontalPadding, verticalPadding, horizontalPadding + extraPadding, verticalPadding);
		}
		else
		{
			// Resetting visibility and padding here undoes the reply layout a recycled row may
			// still have.
			holder.parent.setVisibility(View.GONE);
			convertView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
		}
		// A new listener on each bind makes a reused button reply to the comment now shown, not
		// the one the row showed before.
		holder.replyButton.setOnClickListener(new ReplyClickListener(this, item));
		// The avatar is requested on every bind so a recycled row never keeps a previous author's
		// picture.
		ImageLoader.loadAvatar(holder.avatar, item.avatarUrl);
		return convertView;
	}
}
