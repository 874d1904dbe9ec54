package com.torvazo.ba;

import android.os.Bundle;

import com.torvazo.ba.Fragments.VeleprodajaCategorys;

/**
 * The shop: its categories and their subcategories; a subcategory opens Category.
 */
public class ShopHome extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDrawer(R.string.SHOP, R.id.shop, 0);

        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, new VeleprodajaCategorys()).commit();
    }
}
