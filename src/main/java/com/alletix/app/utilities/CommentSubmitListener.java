/*
 * Handles the comment dialog's send button: it checks the form, then dismisses the dialog,
 * confirms, submits and tracks the comment.
 */
package com.alletix.app.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.alletix.app.R;
import com.alletix.app.widgets.PersianEditText;

final class CommentSubmitListener implements View.OnClickListener
{
	final PersianEditText nameField;
	final PersianEditText emailField;
	final PersianEditText contentField;
	final Activity activity;
	final Dialog dialog;
	final String postId;
	final String parentCommentId;
	final String postTitle;


	/**
	 * Holds the dialog's input fields and the post data captured in showCommentDialog.
	 */
	CommentSubmitListener(PersianEditText nameField, PersianEditText emailField, PersianEditText contentField, Activity activity, Dialog dialog, String postId, String parentCommentId, String postTitle)
	{
		this.nameField = nameField;
		this.emailField = emailField;
		this.contentField = contentField;
		this.activity = activity;
		this.dialog = dialog;
		this.postId = postId;
		this.parentCommentId = parentCommentId;
		this.postTitle = postTitle;
	}


	@Override
	public void onClick(View view)
	{
		// validate fields
		boolean hasError = false;
		// Each empty field gets its own error without stopping the checks, so one click flags
		// every missing field.
		String name = nameField.getText().toString();
		String email = emailField.getText().toString();
		String text = contentField.getText().toString();
		if (name.equals(""))
		{
			nameField.setError("نام الزامی است!");
			hasError = true;
		}
		if (email.equals(""))
		{
			emailField.setError("ایمیل الزامی است!");
			hasError = true;
		}
		if (text.equals(""))
		{
			contentField.setError("متن نظر الزامی است!");
			hasError = true;
		}

		// if there are no errors, send
		if (!hasError)
		{
			// Offline, only a failure toast appears and the dialog stays open with its input.
			// Online, the "sent" toast appears before the server replies, and the success toast
			// comes later from CommentSubmitResponseHandler. Every call uses the application
			// context, which is not tied to the dialog's activity.
			if (AppUtils.isConnected(activity.getApplicationContext()))
			{
				// close dialog
				dialog.dismiss();

				// alert the user
				Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.send_comment_sent), Toast.LENGTH_SHORT).show();

				// submit the comment
				CommentDialog.submitComment(activity.getApplicationContext(), postId, name, email, text, parentCommentId);

				// track event
				Analytics.trackCommentSubmit(activity.getApplicationContext(), postId, postTitle);
			}
			else
				Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
		}
	}
}
