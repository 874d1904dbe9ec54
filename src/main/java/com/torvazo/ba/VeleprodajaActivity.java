/*
 * Puts a two-page ViewPager inside the drawer frame and links it to a TabLayout, which takes its
 * tab labels from getPageTitle.
 */
package com.torvazo.ba;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.torvazo.ba.Fragments.VeleprodajaCategorys;
import com.torvazo.ba.Fragments.VeleprodajaHome;

/**
 * Wholesale: two tabs, the wholesale articles (VeleprodajaHome) and the categories
 * (VeleprodajaCategorys).
 */
public class VeleprodajaActivity extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDrawer(R.string.VELEPRODAJA, R.id.veleprodaja, R.layout.activity_veleprodaja);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the offer page and any other position the categories page;
                // FragmentPagerAdapter calls getItem only when its fragment manager holds no
                // fragment for that position, so a page is not rebuilt on each swipe.
                return position == 0 ? new VeleprodajaHome() : new VeleprodajaCategorys();
            }

            @Override
            public int getCount() {
                // Fixing the count at 2 keeps positions to 0 and 1.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.PONUDA : R.string.KATEGORIJE);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }
}
