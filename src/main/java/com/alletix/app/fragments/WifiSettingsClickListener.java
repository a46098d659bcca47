/*
 * Button in the no-connection view that opens the system Wi-Fi settings by passing an
 * ACTION_WIFI_SETTINGS intent to the fragment's a().
 */
package com.alletix.app.fragments;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WifiSettingsClickListener implements View.OnClickListener
{
    final ItemsFragment fragment;

    WifiSettingsClickListener(ItemsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        Intent settingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        fragment.a(settingsIntent);
    }
}
