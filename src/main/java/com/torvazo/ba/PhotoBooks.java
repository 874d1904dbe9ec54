/*
 * Shows the photobook price tables as an expandable list, each format's title a group and its
 * table rows the children in three columns.
 */
package com.torvazo.ba;

import android.os.Bundle;

import com.torvazo.ba.DataProviders.PhotobooksDataProvider;

import java.util.Arrays;

/**
 * The photobook formats, each with its price table.
 */
public class PhotoBooks extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDrawer(R.string.FOTOKNJIGE, R.id.photobooks, 0);

        // showGroups reads tables by title index, so the six tables must match titles() one to
        // one; fewer tables than titles throws IndexOutOfBoundsException.
        PhotobooksDataProvider data = new PhotobooksDataProvider();
        // In the order of titles()
        showGroups(Arrays.asList(data.titles()),
                Arrays.asList(data.photobook_15_20(), data.photobook_20_20(), data.photobook_20_30(),
                        data.photobook_30_20(), data.photobook_30_30(), data.photobook_30_40()),
                R.layout.three_columns_row, R.id.textLeft, R.id.textCenter, R.id.textRight);
    }
}
