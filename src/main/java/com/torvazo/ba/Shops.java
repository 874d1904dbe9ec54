/*
 * Lists the branches as an expandable list with one text line per detail, using the platform row
 * layout with its single text cell.
 */
package com.torvazo.ba;

import android.os.Bundle;

import com.torvazo.ba.DataProviders.ShopsDataProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The branches, sorted by name, each with its five lines.
 */
public class Shops extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDrawer(R.string.POSLOVNICE, R.id.stores, 0);

        List<String> names = new ArrayList<>();
        List<List<List<String>>> details = new ArrayList<>();
        // Copying into a TreeMap sorts the names in case-sensitive String order; names and details
        // are filled in step so their indexes stay paired.
        for (Map.Entry<String, List<String>> shop : new TreeMap<>(ShopsDataProvider.getShopsinfo()).entrySet()) {
            names.add(shop.getKey());
            details.add(lines(shop.getValue()));
        }
        showGroups(names, details, android.R.layout.simple_list_item_1, android.R.id.text1);
    }
}
