/*
 * Preference screen plus static helpers that read the stored switches from the default
 * SharedPreferences with fixed keys and defaults. While registered between k() and l(),
 * onSharedPreferenceChanged reacts to four switch keys, scheduling or cancelling the latest-news
 * check or applying the keep-screen-on flag, and reports each change to analytics. onCreateView
 * restyles the list the base class creates.
 */
package com.alletix.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alletix.app.MainActivity;
import com.alletix.app.R;
import com.alletix.app.notifications.NotificationLatestNewsMessage;
import com.alletix.app.adapter.MenuAdapter;
import com.alletix.app.utilities.Analytics;
import com.alletix.app.utilities.AppUtils;
import com.alletix.app.widgets.preference.BasePreferenceFragment;

public class SettingsFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Set in onAttach and used by the change listener and j(), so those need the fragment to be
     * attached.
     */
    private MainActivity activity;


    public static SettingsFragment newInstance()
    {
        return new SettingsFragment();
    }


    /**
     * Defaults: latest news off, ringtone on, vibrate off, keep screen on off; the change handler
     * reads with the same defaults when it reports.
     */
    public static boolean isLatestNewsEnabled(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_notification_latest_news", false);
    }

    /**
     * Applies the stored flag both ways, so turning the option off also passes false to
     * AppUtils.setKeepScreenOn.
     */
    public static void applyKeepScreenOn(Activity activity)
    {
        if(isKeepScreenOn(activity))
            AppUtils.setKeepScreenOn(activity, true);
        else
            AppUtils.setKeepScreenOn(activity, false);
    }


    public static boolean isRingtoneEnabled(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_ringtone", true);
    }

    public static boolean isVibrateEnabled(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_vibrate", false);
    }

    public static boolean isKeepScreenOn(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_keep_screen_on", false);
    }



    /**
     * Builds a new NotificationLatestNewsMessage on each call and picks scheduleCheck or
     * cancelCheck from the stored switch, so it can be called after every change.
     */
    public static void updateLatestNewsNotification(Context context)
    {
        if(isLatestNewsEnabled(context))
        {
            new NotificationLatestNewsMessage().scheduleCheck(context);
        }
        else
        {
            new NotificationLatestNewsMessage().cancelCheck(context);
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        activity.menuAdapter.selectItem(MenuAdapter.settingsItem);

        Analytics.trackScreen(c().getApplicationContext(), "Settings");

        // The styling below only runs when the base class returned a view.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if(view != null)
        {
            ListView settingsListView = (ListView) view.findViewById(android.R.id.list);
            // The dimension is cast to int, dropping any fraction of a pixel.
            settingsListView.setPadding(0, 0, 0, (int) d().getDimension(R.dimen.navigation_bottom_padding));

            //Apply styles
            settingsListView.setCacheColorHint(Color.TRANSPARENT);
            settingsListView.setDrawSelectorOnTop(true);
            settingsListView.setSelector(R.drawable.item_card_hover_selector);
            settingsListView.setDividerHeight(0);
            settingsListView.setDivider(null);

            // setVerticalScrollbarPosition needs API level 11 (HONEYCOMB), so older devices keep
            // the default scrollbar side.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
                settingsListView.setVerticalScrollbarPosition(ListView.SCROLLBAR_POSITION_LEFT);
            }

            settingsListView.setFooterDividersEnabled(false);

            AppUtils.applyStyle(settingsListView);
        }

        return view;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // The cast throws ClassCastException when the host is not a MainActivity.
        this.activity = (MainActivity) c();
    }

    @Override
    public void d(Bundle savedInstanceState)
    {
        super.d(savedInstanceState);

        b(true);

        addPreferencesFromResource(R.xml.preferences);
    }

    @Override
    public void j()
    {
        super.j();

        activity.onFragmentResumed();
    }


    @Override
    public void k()
    {
        super.k();

        // Paired with the unregister in l(), so changes are only handled between the two calls.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void l()
    {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

        super.l();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key)
    {
        // The branches call getTitle on this result, so every handled key must exist in
        // R.xml.preferences or findPreference returns null and the call throws.
        Preference preference = findPreference(key);

        // Each branch reports the preference title and the new boolean value, read with that key's
        // default.
        if (key.equals("pref_notification_latest_news"))
        {
            updateLatestNewsNotification(activity);

            Analytics.trackPreference(activity.getApplicationContext(), preference.getTitle().toString(), preferences.getBoolean(key, false));
        }
        else if (key.equals("pref_keep_screen_on"))
        {
            applyKeepScreenOn(activity);

            Analytics.trackPreference(activity.getApplicationContext(), preference.getTitle().toString(), preferences.getBoolean(key, false));
        }
        else if(key.equals("pref_ringtone"))
        {
            applyKeepScreenOn(activity);

            Analytics.trackPreference(activity.getApplicationContext(), preference.getTitle().toString(), preferences.getBoolean(key, true));
        }
        else if(key.equals("pref_vibrate"))
        {
            applyKeepScreenOn(activity);

            Analytics.trackPreference(activity.getApplicationContext(), preference.getTitle().toString(), preferences.getBoolean(key, false));
        }
    }
}
