/*
 * Checks the comment dialog's validation: each of the three fields is left empty alone and sent,
 * which keeps the dialog open, sets an error on that field only and shows no toast. With every
 * field filled but no network, the dialog stays open and a request-failed toast appears.
 */
package com.alletix.app.utilities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.alletix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentFormTest
{
	static final int[] FIELDS = {R.id.send_comment_name, R.id.send_comment_email, R.id.send_comment_content};

	/**
	 * Opens a new dialog on each call and fills every field with "x" except the one whose id
	 * equals empty; passing 0 fills all three, since no field id here is 0.
	 */
	static Dialog send(Activity activity, int empty)
	{
		CommentDialog.showCommentDialog(activity, "112", "title", null, null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		for (int field : FIELDS)
			((TextView) dialog.findViewById(field)).setText(field == empty ? "" : "x");
		dialog.findViewById(R.id.send_comment_button).performClick();
		return dialog;
	}

	@Test
	public void eachEmptyFieldGetsItsErrorAndOfflineFails()
	{
		Activity activity = Robolectric.setupActivity(Activity.class);
		for (int empty : FIELDS)
		{
			Dialog dialog = send(activity, empty);
			assertTrue(dialog.isShowing());
			for (int field : FIELDS)
				assertEquals(field == empty, ((TextView) dialog.findViewById(field)).getError() != null);
		}
		// Validation failures alone produce no toast.
		assertNull(ShadowToast.getLatestToast());
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Dialog dialog = send(activity, 0);
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.request_failed), ShadowToast.getTextOfLatestToast());
	}
}
