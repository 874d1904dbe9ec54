package com.torvazo.ba;

import android.os.Bundle;

import com.torvazo.ba.Fragments.MainActivityHome;

/**
 * The launcher: the home fragment (slides, featured articles, tiles) under the drawer.
 */
public class MainActivity extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDrawer(R.string.app_name, R.id.home, 0);

        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, new MainActivityHome()).commit();
    }
}
