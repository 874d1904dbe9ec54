/*
 * Builds a plain ListView in code and fills it from ServicesDataProvider.digitalPhotos() through
 * ThreeDimensionListAdapter, one row per price line.
 */
package com.torvazo.ba;

import android.os.Bundle;
import android.widget.ListView;

import com.torvazo.ba.Adapters.ThreeDimensionListAdapter;
import com.torvazo.ba.DataProviders.ServicesDataProvider;

/**
 * The print price table in three columns.
 */
public class PhotoPrinting extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 skips a content layout, since the list is added to content below.
        initDrawer(R.string.IZRADA_FOTOGRAFIJA, R.id.photo_printing, 0);

        ListView list = new ListView(this);
        list.setAdapter(new ThreeDimensionListAdapter(this, ServicesDataProvider.digitalPhotos()));
        content.addView(list);
    }
}
