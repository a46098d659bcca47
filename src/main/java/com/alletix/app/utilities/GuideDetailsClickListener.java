/*
 * Handles the OK button of the details guide dialog: it stores that guide as shown in preferences,
 * then closes the dialog.
 */
package com.alletix.app.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class GuideDetailsClickListener implements View.OnClickListener
{

        final Activity activity;
        final Dialog dialog;

        GuideDetailsClickListener(Activity activity, Dialog dialog)
        {
            this.activity = activity;
            this.dialog = dialog;
        }

        public void onClick(View v)
        {
            // The key must match the one showGuideDetails checks, or the guide would keep
            // appearing.
            GuideDialogs.setGuideShown(activity, "cvxu50hs04", true);
            dialog.dismiss();
        }
}
