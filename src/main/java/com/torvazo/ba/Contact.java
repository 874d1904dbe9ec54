/*
 * A drawer screen showing the activity_contact layout, with the contact drawer item checked.
 */
package com.torvazo.ba;

import android.os.Bundle;

/**
 * The studio's contact lines.
 */
public class Contact extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDrawer(R.string.KONTAKT, R.id.contact, R.layout.activity_contact);
    }
}
