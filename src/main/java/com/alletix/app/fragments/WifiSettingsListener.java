/*
 * Opens the system Wi-Fi settings screen when turnOnWifiButton in CategoriesFragment is tapped,
 * passing the intent to the fragment's a(Intent).
 */
package com.alletix.app.fragments;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WifiSettingsListener implements View.OnClickListener{
    final CategoriesFragment fragment;
    WifiSettingsListener(CategoriesFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // opens wifi settings on wifi button clicked
        Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        fragment.a(wifiIntent);
    }
}
