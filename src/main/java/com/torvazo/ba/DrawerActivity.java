/*
 * Gives subclasses a shared shell: a subclass's onCreate must call initDrawer before touching
 * content, because initDrawer sets the layout, fills content, reads both login flags and wires the
 * toolbar, the NavigationView and the drawer toggle. Drawer taps are passed to NavDrawerUtils by
 * item id. showGroups and lines turn nested string lists into an expandable list inside content.
 * The login flags read in initDrawer are reused by the options menu to show the profile item and
 * choose its target.
 */
package com.torvazo.ba;

import android.app.SearchManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;

import com.torvazo.ba.Helpers.CompanyLocalStore;
import com.torvazo.ba.Helpers.NavDrawerUtils;
import com.torvazo.ba.Helpers.UserLocalStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The drawer screens' common part, as ClixxPixBooks and StoreServices have it: the toolbar as the
 * action bar, the drawer with NavDrawerUtils, the options menu and Back. A screen's own content
 * goes into content_frame.
 */
public abstract class DrawerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private Toolbar toolbar;
    /**
     * Set by initDrawer and null before it, so subclasses add views only after that call.
     */
    protected ViewGroup content;

    //nav drawer stuff
    private ActionBarDrawerToggle mDrawerToggle;
    private NavigationView mDrawer;
    private DrawerLayout mDrawerLayout;
    private NavDrawerUtils navDrawerUtils;

    //user_logged_in stuff
    private boolean isUserLoggedIn;
    /**
     * Read once in initDrawer and then used by onCreateOptionsMenu and onOptionsItemSelected.
     */
    private boolean isCompanyLoggedIn;

    /**
     * Sets up the screen with its title and its own drawer item checked; contentLayout, unless 0,
     * is inflated into content_frame.
     */
    protected void initDrawer(int title, int drawerItem, int contentLayout) {
        // This shared layout replaces any earlier content view, so subclasses pass their own
        // layout as contentLayout instead of calling setContentView.
        setContentView(R.layout.activity_drawer);
        content = (ViewGroup) findViewById(R.id.content_frame);
        // 0 means no layout; screens such as PhotoPrinting or MainActivity then add a view or a
        // fragment to content_frame themselves.
        if (contentLayout != 0)
            getLayoutInflater().inflate(contentLayout, content);

        isUserLoggedIn = new UserLocalStore(this).isUserLoggedIn();
        isCompanyLoggedIn = new CompanyLocalStore(this).isCompanyLoggedIn();

        toolbar = (Toolbar) findViewById(R.id.actionBar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mDrawer = (NavigationView) findViewById(R.id.main_drawer);
        mDrawer.setNavigationItemSelectedListener(this);
        mDrawer.setCheckedItem(drawerItem);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // syncState after adding the listener makes the toggle icon match the drawer's current
        // open or closed state.
        mDrawerToggle.syncState();

        navDrawerUtils = new NavDrawerUtils(this, getClass().getSimpleName(), mDrawerLayout, mDrawer);
    }

    /**
     * An expandable list in content_frame: the titles as groups, each with its rows as children.
     * A row's cells go into cellViews of rowLayout, in order.
     */
    protected void showGroups(List<String> titles, List<? extends List<? extends List<String>>> rows, int rowLayout, int... cellViews) {
        // Keys are the cell indexes as strings, "0" up to n-1, paired by position with cellViews:
        // with three view ids, cell 1 of every row goes into the second view.
        String[] keys = new String[cellViews.length];
        for (int i = 0; i < keys.length; i++)
            keys[i] = String.valueOf(i);

        List<Map<String, String>> groups = new ArrayList<>();
        List<List<Map<String, String>>> children = new ArrayList<>();
        // titles and rows are parallel, group g using titles.get(g) and rows.get(g), so rows needs
        // at least as many entries as titles; extra entries are ignored.
        for (int g = 0; g < titles.size(); g++) {
            groups.add(Collections.singletonMap("title", titles.get(g)));
            List<Map<String, String>> groupRows = new ArrayList<>();
            for (List<String> row : rows.get(g)) {
                Map<String, String> cells = new HashMap<>();
                for (int i = 0; i < keys.length; i++)
                    cells.put(keys[i], row.get(i));
                groupRows.add(cells);
            }
            children.add(groupRows);
        }

        // The new list is appended after whatever content already holds, so calling this twice
        // shows two lists.
        ExpandableListView list = new ExpandableListView(this);
        list.setAdapter(new SimpleExpandableListAdapter(this,
                groups, android.R.layout.simple_expandable_list_item_1, new String[]{"title"}, new int[]{android.R.id.text1},
                children, rowLayout, keys, cellViews));
        content.addView(list);
    }

    /**
     * Rows of one cell, one for each line, for showGroups.
     */
    protected static List<List<String>> lines(List<String> lines) {
        // For example, [a, b] becomes [[a], [b]], ready for a rowLayout with one cell view.
        List<List<String>> rows = new ArrayList<>();
        for (String line : lines)
            rows.add(Collections.singletonList(line));
        return rows;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        // The search field is shown expanded; the magnifier icon below is shrunk to zero width and
        // cleared so only the text field remains.
        searchView.setIconifiedByDefault(false);
        ImageView v = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        v.setAdjustViewBounds(true);
        v.setMaxWidth(0);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        v.setImageDrawable(null);
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.LightGray3));
        searchEditText.setHintTextColor(getResources().getColor(R.color.LightGray3));
        // Ties submitted queries to the searchable configuration registered for this activity's
        // component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // The profile item is only ever made visible here, never hidden, so its starting
        // visibility comes from main_menu.
        if(isUserLoggedIn || isCompanyLoggedIn){
            menu.findItem(R.id.profile).setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.cart:
                startActivity(new Intent(this, CartActivity.class));
                break;
            case R.id.profile:
                // A logged-in company goes to its own screen, as in ClixxPixBooks.
                startActivity(new Intent(this, isCompanyLoggedIn ? CompanyActivity.class : ProfileActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the toggle's indicator in step after a configuration change that does not recreate
        // the activity.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Checks the item both on the MenuItem and through the NavigationView before navigating;
        // returning true shows it as selected.
        menuItem.setChecked(true);
        mDrawer.setCheckedItem(menuItem.getItemId());
        navDrawerUtils.navigate(menuItem.getItemId());
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
