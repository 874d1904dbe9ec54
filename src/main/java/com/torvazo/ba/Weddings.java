/*
 * Shows the wedding packages as an expandable list under the drawer: each title from
 * WeddingsDataProvider becomes a group, and that package's array, passed through lines(), becomes
 * its child rows.
 */
package com.torvazo.ba;

import android.os.Bundle;

import com.torvazo.ba.DataProviders.WeddingsDataProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The wedding packages, each with its lines.
 */
public class Weddings extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDrawer(R.string.VJENCANJA, R.id.weddings, 0);

        WeddingsDataProvider data = new WeddingsDataProvider();
        // In the order of titles()
        List<List<List<String>>> packages = new ArrayList<>();
        for (String[] paket : Arrays.asList(data.paket_s(), data.paket_m(), data.paket_l(), data.paket_xl(), data.paket_xxl()))
            packages.add(lines(Arrays.asList(paket)));
        // Titles and packages are matched by index, so the fifth title gets paket_xxl's rows; each
        // child uses the platform's one-line item layout and its text1 view.
        showGroups(Arrays.asList(data.titles()), packages, android.R.layout.simple_list_item_1, android.R.id.text1);
    }
}
