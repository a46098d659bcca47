/*
 * Shows each one-time guide dialog until its OK button is pressed. A boolean flag per guide key,
 * kept in a private preferences file, decides whether the dialog is shown at all. The matching
 * click listener sets that flag and dismisses the dialog. Both show methods build the dialog the
 * same way and differ only in layout, key and listener.
 */
package com.alletix.app.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.alletix.app.R;
import com.alletix.app.widgets.TextViewWithImage;

public class GuideDialogs
{

    public static void showGuideMain(Activity activity)
    {
        if (!isGuideShown(activity, "d76tvkwvuo"))
        {
            final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light);
            // The title feature has to be requested before setContentView, or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.guide_activity_main);
            // A transparent window background means only what the layout itself draws is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextViewWithImage okButton = (TextViewWithImage)dialog.findViewById(R.id.guide_ok_button);
            okButton.setOnClickListener(new GuideMainClickListener(activity, dialog));
            dialog.show();
        }
    }

    public static void showGuideDetails(Activity activity)
    {
        if (!isGuideShown(activity, "cvxu50hs04"))
        {
            final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.guide_activity_details);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextViewWithImage okButton = (TextViewWithImage)dialog.findViewById(R.id.guide_ok_button);
            okButton.setOnClickListener(new GuideDetailsClickListener(activity, dialog));
            dialog.show();
        }
    }

    private static boolean isGuideShown(Context context, String guide)
    {
        SharedPreferences settings = context.getSharedPreferences("v8qs17p4gi", Context.MODE_PRIVATE);
        // Defaults to false, so a guide with no stored flag is shown.
        return settings.getBoolean(guide, false);
    }


    static void setGuideShown(Context context, String guide, boolean shown)
    {
        SharedPreferences settings = context.getSharedPreferences("v8qs17p4gi", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(guide, shown);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following isGuideShown already sees true.
        editor.apply();
    }
}
