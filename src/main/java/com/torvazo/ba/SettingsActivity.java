package com.torvazo.ba;

import android.os.Bundle;

/**
 * Settings: no code reads a setting yet, so the screen holds none.
 */
public class SettingsActivity extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDrawer(R.string.POSTAVKE, R.id.settings, 0);
    }
}
