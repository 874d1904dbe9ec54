/*
 * Shows a static photobook information screen: a collapsing header image loaded from a fixed URL,
 * a three-column text table and the app's navigation drawer. onCreate runs init to read login
 * state and wire up the toolbar, header, drawer and columns, then inflate to fill the table from
 * PhotobooksDataProvider.clixx_pix(). The header starts collapsed with its gradient hidden and
 * expands only when Glide reports the image ready. Drawer selections go to NavDrawerUtils, and the
 * back key closes an open drawer before it leaves the screen.
 */
package com.torvazo.ba;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torvazo.ba.DataProviders.PhotobooksDataProvider;
import com.torvazo.ba.Helpers.CompanyLocalStore;
import com.torvazo.ba.Helpers.NavDrawerUtils;
import com.torvazo.ba.Helpers.UserLocalStore;

import java.util.ArrayList;

/**
 * The activity is also the drawer's item listener, so selections arrive in
 * onNavigationItemSelected.
 */
public class ClixxPixBooks extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    //global stuff
    private static final String URL = "http://www.shop.example/assets/images/android/clixxpix.jpg";
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private ImageView image;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View gradient_title;

    //nav drawer stuff
    private ActionBarDrawerToggle mDrawerToggle;
    private NavigationView mDrawer;
    private DrawerLayout mDrawerLayout;
    /**
     * Id of the last drawer item chosen; it is only passed on to navDrawerUtils.
     */
    private int mSelectedID;
    private NavDrawerUtils navDrawerUtils;

    //layout stuff
    private LinearLayout col1;
    private LinearLayout col2;
    /**
     * col1, col2 and col3 take the left, center and right cell of every table row; init looks them
     * up and inflate fills them.
     */
    private LinearLayout col3;

    //user_logged_in stuff
    private UserLocalStore userLocalStore;
    private CompanyLocalStore companyLocalStore;
    private boolean isUserLoggedIn;
    private boolean isCompanyLoggedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clixx_pix_books);

        // init must run first, because inflate adds views to the columns that init looks up.
        init();
        inflate();
    }

    private void init(){
        userLocalStore = new UserLocalStore(this);
        companyLocalStore=new CompanyLocalStore(this);
        isUserLoggedIn=userLocalStore.isUserLoggedIn();
        isCompanyLoggedIn=companyLocalStore.isCompanyLoggedIn();

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        // Starts collapsed and is expanded in the Glide callback, so the header opens only once
        // there is an image to show.
        appBarLayout.setExpanded(false);
        collapsingToolbarLayout = (CollapsingToolbarLayout)findViewById(R.id.collapsingToolbar);
        collapsingToolbarLayout.setTitle(getResources().getString(R.string.FOTOKNJIGE));
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.ArtcileActionBarCollapsedText);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ArticleActionBarExpandedText);

        toolbar = (Toolbar) findViewById(R.id.actionBar);
        // The toolbar background is made fully transparent so the collapsing header behind it
        // shows through.
        toolbar.getBackground().setAlpha(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        gradient_title = findViewById(R.id.gradient_title);
        // Stays hidden along with the image until it loads, then both become visible together.
        gradient_title.setVisibility(View.INVISIBLE);

        image = (ImageView) findViewById(R.id.image);

        // If loading fails, the header stays collapsed and the gradient hidden; returning false
        // from both callbacks keeps Glide's default handling.
        Glide.with(ClixxPixBooks.this).load(URL).crossFade().listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                image.setVisibility(View.VISIBLE);
                gradient_title.setVisibility(View.VISIBLE);
                appBarLayout.setExpanded(true);
                return false;
            }
        }).into(image);

        mDrawer = (NavigationView) findViewById(R.id.main_drawer);
        mDrawer.setNavigationItemSelectedListener(this);
        // Checks the item at index 6, the seventh, so the drawer shows it as current; this depends
        // on the item order in the drawer menu.
        mDrawer.getMenu().getItem(6).setChecked(true);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // Passing the toolbar ties the drawer icon to it, and syncState sets that icon to match
        // whether the drawer is open.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,toolbar, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        // Built after mDrawerLayout and mDrawer are set, since both are passed in.
        navDrawerUtils = new NavDrawerUtils(this,"ClixxPixBooks",mDrawerLayout,mDrawer);

        col1 = (LinearLayout) findViewById(R.id.col1);
        col2 = (LinearLayout) findViewById(R.id.col2);
        col3 = (LinearLayout)findViewById(R.id.col3);
    }

    private void inflate(){
        PhotobooksDataProvider photobooksDataProvider = new PhotobooksDataProvider();
        ArrayList<ArrayList<String>> data = photobooksDataProvider.clixx_pix();
        // Each row's first three strings go to the left, center and right columns, so a row [A, B,
        // C] puts A in col1, B in col2 and C in col3; a shorter row throws
        // IndexOutOfBoundsException and extra entries are ignored.
        for(int i = 0; i < data.size(); i++){
            ArrayList<String> line = data.get(i);

            // Each row gets three separate views, one per column, so row i of the table is the
            // i-th child of every column.
            LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view1 = layoutInflater.inflate(R.layout.textview_left, null);
            View view2 = layoutInflater.inflate(R.layout.textview_center, null);
            View view3 = layoutInflater.inflate(R.layout.textview_right, null);
            TextView textLeft = (TextView) view1.findViewById(R.id.textLeft);
            TextView textCenter = (TextView) view2.findViewById(R.id.textCenter);
            TextView textRight = (TextView) view3.findViewById(R.id.textRight);

            textLeft.setText(line.get(0));
            textCenter.setText(line.get(1));
            textRight.setText(line.get(2));

            col1.addView(view1);
            col2.addView(view2);
            col3.addView(view3);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setIconifiedByDefault(false);
        // With the field kept open by setIconifiedByDefault(false), the magnifier icon is
        // collapsed to zero width and left without a drawable.
        ImageView v = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        v.setAdjustViewBounds(true);
        v.setMaxWidth(0);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        v.setImageDrawable(null);
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.LightGray3));
        searchEditText.setHintTextColor(getResources().getColor(R.color.LightGray3));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // The profile entry is made visible only when a user or company is logged in.
        if(isUserLoggedIn || isCompanyLoggedIn){
            MenuItem profile = menu.findItem(R.id.profile);
            profile.setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i = null;
        // This switch has no home case; cart and profile are the only items it handles.
        switch (item.getItemId()){
            case R.id.cart:
                i = new Intent(this,CartActivity.class);
                startActivity(i);
                break;
            case R.id.profile:
                if(isUserLoggedIn) {
                    i = new Intent(this, ProfileActivity.class);
                }
                // Checked after the user case, so a company login takes precedence when both are
                // set.
                if(isCompanyLoggedIn){
                    i = new Intent(this, CompanyActivity.class);
                }
                startActivity(i);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the drawer toggle can update its state for the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Marks the item checked on the MenuItem and in the drawer, stores its id and hands it to
        // navDrawerUtils; returning true shows the item as selected.
        menuItem.setChecked(true);
        mSelectedID = menuItem.getItemId();
        mDrawer.setCheckedItem(menuItem.getItemId());
        navDrawerUtils.navigate(mSelectedID);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and leaves the screen only when the drawer is already
        // shut.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
