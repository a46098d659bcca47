/*
 * Opens the system wireless settings screen when turnOnWifiMobileDataButton in CategoriesFragment
 * is tapped, passing the intent to the fragment's a(Intent).
 */
package com.alletix.app.fragments;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WirelessSettingsListener implements View.OnClickListener{
    final CategoriesFragment fragment;

    WirelessSettingsListener(CategoriesFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // opens wireless settings on mobile button clicked
        Intent wirelessIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        fragment.a(wirelessIntent);
    }
}
