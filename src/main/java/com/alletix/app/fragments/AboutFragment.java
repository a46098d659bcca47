/*
 * Builds the about screen: it marks the about entry in the host's menu adapter, reports the screen
 * to analytics, inflates the layout, fills the version label with the name from
 * AppUtils.getVersionName, and makes the developer row open an email chooser through
 * EmailClickListener.
 */
package com.alletix.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alletix.app.R;
import com.alletix.app.adapter.MenuAdapter;
import com.alletix.app.utilities.Analytics;
import com.alletix.app.utilities.AppUtils;
import com.alletix.app.widgets.PersianTextView;

public class AboutFragment extends BaseFragment
{
    public static AboutFragment newInstance()
    {
        return new AboutFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        // activity is only set in BaseFragment.onAttach, so this line needs the fragment to be
        // attached first or it throws a NullPointerException.
        activity.menuAdapter.selectItem(MenuAdapter.aboutItem);

        Analytics.trackScreen(c().getApplicationContext(), "About");

        final View view = inflater.inflate(R.layout.fragment_about, container, false);


        //To open email app
        LinearLayout developerLayout = (LinearLayout) view.findViewById(R.id.fragment_about_developer);

        PersianTextView appVersionTextView = (PersianTextView) view.findViewById(R.id.fragment_about_app_version);
        appVersionTextView.setText("سلامت نو" + " - " + "نسخه " + AppUtils.getVersionName(c()));

        // The listener keeps a reference to this fragment so it can start the chooser from it.
        developerLayout.setOnClickListener(new EmailClickListener(this));

        AppUtils.applyStyle(view.findViewById(R.id.fragment_about_main_layout));

        return view;
    }
}
