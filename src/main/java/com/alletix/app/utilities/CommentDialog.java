/*
 * Shows the comment form dialog and sends a submitted comment to the server. showCommentDialog
 * wires the send button to CommentSubmitListener, which validates the fields and calls
 * submitComment. submitComment posts the fields with a token and leaves
 * CommentSubmitResponseHandler to report the result.
 */
package com.alletix.app.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.alletix.app.R;
import com.alletix.app.widgets.PersianEditText;
import com.alletix.app.widgets.PersianTextView;
import com.alletix.app.widgets.TextViewWithImage;

public class CommentDialog 
{
	public static void showCommentDialog(Activity activity, String post_id, String post_title, String parent_comment_id, String parent_author_name)
	{
		// Does nothing when the activity is finishing, so no dialog is attached to a window that
		// is going away.
		if (!activity.isFinishing())
		{
			final Dialog send_comment_dialog = new Dialog(activity);
			send_comment_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			send_comment_dialog.setContentView(R.layout.dialog_send_comment);
			
			// dialog style
			AppUtils.styleDialog(send_comment_dialog);
			
			// init views
			PersianTextView name_reply_to = (PersianTextView) send_comment_dialog.findViewById(R.id.send_comment_reply);
			PersianEditText name = (PersianEditText) send_comment_dialog.findViewById(R.id.send_comment_name);
			PersianEditText email = (PersianEditText) send_comment_dialog.findViewById(R.id.send_comment_email);
			PersianEditText text = (PersianEditText) send_comment_dialog.findViewById(R.id.send_comment_content);
			TextViewWithImage button = (TextViewWithImage) send_comment_dialog.findViewById(R.id.send_comment_button);
			
			// if the comment is a reply
			if (parent_comment_id != null)
			{
				// Only replies show the reply-to label with the parent author's name. For a
				// top-level comment, the label keeps its layout visibility.
				name_reply_to.setVisibility(View.VISIBLE);
				name_reply_to.setText("در جواب به " + parent_author_name);
			}
			
			// on send button clicked
			button.setOnClickListener(new CommentSubmitListener(name, email, text, activity, send_comment_dialog, post_id, parent_comment_id, post_title));

			// show the dialog
			send_comment_dialog.show();
		}
	}
	
	
	/**
	 * Expects name, email and text already checked non-empty by CommentSubmitListener. A null
	 * parent_comment_id means a top-level comment.
	 */
	static void submitComment(Context context, String post_id, String name, String email, String text, String parent_comment_id)
	{
		// get request parameters
		RequestParams params = new RequestParams();
		params.put("post_id", post_id);
		params.put("author", name);
		params.put("email", email);
		params.put("content", text);
		// The parent id is sent only for replies.
		if (parent_comment_id != null)
			params.put("parent_comment_id", parent_comment_id);
		
		// generate token
		String token_raw = post_id + name + email + text;
		// The token input is the plain concatenation of post id, name, email and text; for
		// example, "7", "N", "e" and "Hi" give "7NeHi".
		params.put("token", TokenGenerator.generateToken(token_raw));

		// submit the comment to the web server
		AsyncHttpClient client = new AsyncHttpClient();
		// The timeout is 1000 * 60 = 60000 ms. The reply is reported through the given context by
		// CommentSubmitResponseHandler.
		client.setTimeout(1000 * 60);
		client.post("https://news-app.example/app/v1/submit_comment.php", params, new CommentSubmitResponseHandler(context));
	}
}
