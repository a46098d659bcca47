package com.alletix.app.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

public class LoadingDialog
{
	/**
	 * Shows a plain progress dialog and returns it, so the caller can dismiss it.
	 */
	public static Dialog show(Activity activity)
	{
		// Indeterminate and not cancellable by the user; the caller must dismiss it.
		return ProgressDialog.show(activity, null, "لطفا صبر کنید...", true);
	}
}
