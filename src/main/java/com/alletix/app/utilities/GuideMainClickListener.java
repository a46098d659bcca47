/*
 * Handles the OK button of the main guide dialog by storing that guide as shown and closing the
 * dialog.
 */
package com.alletix.app.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class GuideMainClickListener implements View.OnClickListener
{

        final Activity activity;
        final Dialog dialog;

        GuideMainClickListener(Activity activity, Dialog dialog)
        {
            this.activity = activity;
            this.dialog = dialog;
        }

        public void onClick(View v)
        {
            // Same key that showGuideMain checks, so the guide is not shown again.
            GuideDialogs.setGuideShown(activity, "d76tvkwvuo", true);
            dialog.dismiss();
        }
}
