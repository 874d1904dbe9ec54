package com.torvazo.ba.Helpers;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Single strings kept in the app's default SharedPreferences under their keys.
 */
public class SPManager {

    public void saveSPString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    public String getSPString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }
}
