/*
 * Button in the no-connection view that opens the system wireless settings, which cover mobile
 * data, by passing an ACTION_WIRELESS_SETTINGS intent to the fragment's a().
 */
package com.alletix.app.fragments;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WirelessSettingsClickListener implements View.OnClickListener
{
    final ItemsFragment fragment;

    WirelessSettingsClickListener(ItemsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        Intent settingsIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        fragment.a(settingsIntent);
    }
}
