/*
 * Shows a store's service catalogue as a top list of categories inside a ViewFlipper, where
 * tapping a category slides in that category's detail list and a back button slides the top list
 * back. init wires the toolbar, navigation drawer, flipper, back button and twenty detail lists,
 * and it must run after setContentView because it looks every view up by id. The login flags read
 * in init decide whether the profile menu item appears and which screen it opens. The flipper,
 * back button and slide animations are shared between the category click handler, animateFlipper
 * and onClick.
 */
package com.torvazo.ba;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.torvazo.ba.Adapters.BaseListAdapter;
import com.torvazo.ba.Adapters.ThreeDimensionListAdapter;
import com.torvazo.ba.DataProviders.ServicesDataProvider;
import com.torvazo.ba.Helpers.CompanyLocalStore;
import com.torvazo.ba.Helpers.NavDrawerUtils;
import com.torvazo.ba.Helpers.UserLocalStore;

public class StoreServices extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Drawer panel whose menu marks the current screen and forwards item taps to
     * onNavigationItemSelected.
     */
    private NavigationView mDrawer;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Id of the last drawer item tapped, passed on to NavDrawerUtils.navigate.
     */
    private int mSelectedID;
    private NavDrawerUtils navDrawerUtils;
    private Toolbar toolbar;
    private UserLocalStore userLocalStore;
    private CompanyLocalStore companyLocalStore;
    /**
     * Login flags are read only once, in init, so a login or logout elsewhere is not seen here
     * until the activity is created again.
     */
    private boolean isUserLoggedIn;
    private boolean isCompanyLoggedIn;
    /**
     * Holds the category list layout and one layout per category; the rest of the class switches
     * between them by looking up the child's index.
     */
    ViewFlipper viewFlipper;
    Button backButton;
    /**
     * Animations loaded once in init and played on the back button itself; the flipper gets its
     * own animations through animateFlipper.
     */
    Animation slideInFromRight;
    Animation slideOutToLeft;


    private ListView servicesList;
    private ListView digitalPhotos;
    private ListView filmsPhotos;
    private ListView photosForDocs;
    private ListView photosBigFormat;
    private ListView platno;
    private ListView akril;
    private ListView skeniranje;
    private ListView reprodukcija;
    private ListView solje;
    private ListView magicneSolje;
    private ListView puzle;
    private ListView podloge ;
    private ListView kugle;
    private ListView jastuci;
    private ListView kape;
    private ListView majice;
    private ListView siperi;
    private ListView torbe;
    private ListView privjesci;
    private ListView srce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_services);
        init();
    }

    private void init(){

        // Both stores are built from this activity's context and only queried for login state
        // here.
        userLocalStore = new UserLocalStore(this);
        companyLocalStore = new CompanyLocalStore(this);

        isUserLoggedIn = userLocalStore.isUserLoggedIn();
        isCompanyLoggedIn = companyLocalStore.isCompanyLoggedIn();

        toolbar = (Toolbar)findViewById(R.id.actionBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mDrawer = (NavigationView)findViewById(R.id.main_drawer);
        mDrawer.setNavigationItemSelectedListener(this);
        // Marks the fourth item of the drawer menu as checked so the drawer opens with this screen
        // highlighted.
        mDrawer.getMenu().getItem(3).setChecked(true);
        mDrawerLayout = (DrawerLayout)findViewById(R.id.drawerLayout);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open,
                R.string.drawer_close);

        // Registering the toggle as the drawer listener lets it animate the toolbar icon as the
        // drawer opens and closes.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Brings the toolbar icon in line with the drawer's current open or closed state.
        mDrawerToggle.syncState();

        // NavDrawerUtils is given this screen's name together with the drawer views, and later
        // handles each drawer item tap.
        navDrawerUtils = new NavDrawerUtils(this, "StoreServices", mDrawerLayout, mDrawer);
        viewFlipper = (ViewFlipper)findViewById(R.id.flipper);
        // The flipper starts on the category list; indexOfChild finds that layout's position, so
        // the order of flipper children in the layout file does not matter.
        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(findViewById(R.id.flipperListLayout)));

        backButton = (Button) findViewById(R.id.back_button);
        // The back button stays hidden while the category list is showing and is shown only after
        // a category is opened.
        backButton.setVisibility(View.GONE);
        backButton.setOnClickListener(this);

        slideInFromRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right);

        slideOutToLeft = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_left);

        servicesList = (ListView)findViewById(R.id.servicesList);
        BaseListAdapter listAdapter = new BaseListAdapter(this,ServicesDataProvider.getServicesTitle());
        servicesList.setAdapter(listAdapter);

        // The position is the row index in the list built from getServicesTitle, so each case must
        // stay in step with the order of those titles; for example the third title (position 2)
        // opens photosForDocsLayout.
        servicesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The forward animations must be set before setDisplayedChild, otherwise the
                // change would use whatever animations were set last.
                animateFlipper(0);
                backButton.setVisibility(View.VISIBLE);
                backButton.startAnimation(slideInFromRight);
                switch (position){
                    case 0:
                        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(findViewById(R.id.digitalPhotosLayout)));
                        break;
                    case 1:
                        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(findViewById(R.id.filmsPhotosLayout)));
                        break;
                    case 2:
                        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(findViewById(R.id.photosForDocsLayout)));
                        break;
                    case 3:
                        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(findViewById(R.id.photosBigFormatLayout)));
                        break;
                    case 4:
                        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(findViewById(R.id.fotografijeNaPlatnutLayout)));
                        break;
                    case 5:
                        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(findViewById(R.id.akrilFototLayout)));
                        break;
                    case 6:
                        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(findViewById(R.id.scanPhotoFilmstLayout)));
                        break;
                    case 7:
                        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(findViewById(R.id.reprodukcijaLayout)));
                        break;
                    case 8:
                        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(findViewById(R.id.soljeLayout)));
                        break;
                    case 9:
                        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(findViewById(R.id.magicneSoljeLayout)));
                        break;
                    case 10:
                        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(findViewById(R.id.puzleLayout)));
                        break;
                    case 11:
                        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(findViewById(R.id.podlogeLayout)));
                        break;
                    case 12:
                        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(findViewById(R.id.fotoKugleLayout)));
                        break;
                    case 13:
                        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(findViewById(R.id.jastuciLayout)));
                        break;
                    case 14:
                        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(findViewById(R.id.kapeLayout)));
                        break;
                    case 15:
                        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(findViewById(R.id.majiceLayout)));
                        break;
                    case 16:
                        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(findViewById(R.id.siperiLayout)));
                        break;
                    case 17:
                        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(findViewById(R.id.torbeLayout)));
                        break;
                    case 18:
                        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(findViewById(R.id.privjesciLayout)));
                        break;
                    case 19:
                        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(findViewById(R.id.srceLayout)));
                        break;
                    // Any position past 19 leaves the category list showing.
                    default:
                        viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(findViewById(R.id.flipperListLayout)));
                }
            }
        });

        // Each detail list gets its own adapter over its own data set from ServicesDataProvider;
        // the twenty lists below follow the same order as cases 0 to 19 of the switch above.
        digitalPhotos = (ListView)findViewById(R.id.digitalPhotosList);
        ThreeDimensionListAdapter digitalPhotosAdapter = new ThreeDimensionListAdapter(this, ServicesDataProvider.digitalPhotos());
        digitalPhotos.setAdapter(digitalPhotosAdapter);

        filmsPhotos = (ListView)findViewById(R.id.filmsPhotosList);
        ThreeDimensionListAdapter filmsPhotosAdapter = new ThreeDimensionListAdapter(this, ServicesDataProvider.filmsPhotos());
        filmsPhotos.setAdapter(filmsPhotosAdapter);

        photosForDocs = (ListView)findViewById(R.id.photosForDocsList);
        ThreeDimensionListAdapter photosForDocsAdapter = new ThreeDimensionListAdapter(this, ServicesDataProvider.photosForDocs());
        photosForDocs.setAdapter(photosForDocsAdapter);

        photosBigFormat = (ListView)findViewById(R.id.photosBigFormatsList);
        ThreeDimensionListAdapter photosBigFormatsAdapter = new ThreeDimensionListAdapter(this, ServicesDataProvider.photosBigFormats());
        photosBigFormat.setAdapter(photosBigFormatsAdapter);

        platno = (ListView)findViewById(R.id.fotografijeNaPlatnuList);
        ThreeDimensionListAdapter platnoAdapter = new ThreeDimensionListAdapter(this, ServicesDataProvider.fotonaplatnu());
        platno.setAdapter(platnoAdapter);

        akril = (ListView)findViewById(R.id.akrilFotoList);
        ThreeDimensionListAdapter akrilAdapter = new ThreeDimensionListAdapter(this, ServicesDataProvider.akrilFoto());
        akril.setAdapter(akrilAdapter);

        skeniranje = (ListView)findViewById(R.id.scanPhotoFilmsList);
        ThreeDimensionListAdapter skenirnjeAdapter = new ThreeDimensionListAdapter(this, ServicesDataProvider.skeniranjeFotoFilmova());
        skeniranje.setAdapter(skenirnjeAdapter);

        reprodukcija = (ListView)findViewById(R.id.reprodukcijaList);
        ThreeDimensionListAdapter reprodukcijaAdapter = new ThreeDimensionListAdapter(this, ServicesDataProvider.reprodukcija());
        reprodukcija.setAdapter(reprodukcijaAdapter);

        solje = (ListView)findViewById(R.id.soljeList);
        ThreeDimensionListAdapter soljeAdapter = new ThreeDimensionListAdapter(this, ServicesDataProvider.solje());
        solje.setAdapter(soljeAdapter);

        magicneSolje = (ListView)findViewById(R.id.magicneSoljeoljeList);
        ThreeDimensionListAdapter magicneSoljeAdapter = new ThreeDimensionListAdapter(this, ServicesDataProvider.magicneSolje());
        magicneSolje.setAdapter(magicneSoljeAdapter);

        puzle = (ListView)findViewById(R.id.puzleList);
        ThreeDimensionListAdapter puzleAdapter = new ThreeDimensionListAdapter(this, ServicesDataProvider.puzle());
        puzle.setAdapter(puzleAdapter);

        podloge = (ListView)findViewById(R.id.podlogeList);
        ThreeDimensionListAdapter podlogeAdapter = new ThreeDimensionListAdapter(this, ServicesDataProvider.podloge());
        podloge.setAdapter(podlogeAdapter);

        kugle = (ListView)findViewById(R.id.fotoKugleList);
        ThreeDimensionListAdapter kugleAdapter = new ThreeDimensionListAdapter(this, ServicesDataProvider.fotoKugle());
        kugle.setAdapter(kugleAdapter);

        jastuci = (ListView)findViewById(R.id.jastuciList);
        ThreeDimensionListAdapter jastuciAdapter = new ThreeDimensionListAdapter(this, ServicesDataProvider.jastuci());
        jastuci.setAdapter(jastuciAdapter);

        kape = (ListView)findViewById(R.id.kapeList);
        ThreeDimensionListAdapter kapeAdapter = new ThreeDimensionListAdapter(this, ServicesDataProvider.kape());
        kape.setAdapter(kapeAdapter);

        majice = (ListView)findViewById(R.id.majiceList);
        ThreeDimensionListAdapter majiceAdapter = new ThreeDimensionListAdapter(this, ServicesDataProvider.majice());
        majice.setAdapter(majiceAdapter);

        siperi = (ListView)findViewById(R.id.siperiList);
        ThreeDimensionListAdapter siperiAdapter = new ThreeDimensionListAdapter(this, ServicesDataProvider.siperi());
        siperi.setAdapter(siperiAdapter);

        torbe = (ListView)findViewById(R.id.torbeList);
        ThreeDimensionListAdapter torbeAdapter = new ThreeDimensionListAdapter(this, ServicesDataProvider.torbe());
        torbe.setAdapter(torbeAdapter);

        privjesci = (ListView)findViewById(R.id.privjesciList);
        ThreeDimensionListAdapter privjesciAdapter = new ThreeDimensionListAdapter(this, ServicesDataProvider.privjesci());
        privjesci.setAdapter(privjesciAdapter);

        srce = (ListView)findViewById(R.id.srceList);
        ThreeDimensionListAdapter srceAdapter = new ThreeDimensionListAdapter(this, ServicesDataProvider.srce());
        srce.setAdapter(srceAdapter);

    }

    /**
     * Chooses the flipper's slide direction before a child change: 0 brings the new view in from
     * the right and pushes the old one out to the left, 1 does the reverse. Any other value keeps
     * the animations set last.
     */
    private void animateFlipper(int i){
        if(i == 0){
            viewFlipper.setInAnimation(this, R.anim.slide_in_from_right);
            viewFlipper.setOutAnimation(this, R.anim.slide_out_to_left);
        } else if(i == 1){
            viewFlipper.setInAnimation(this, R.anim.slide_in_from_left);
            viewFlipper.setOutAnimation(this, R.anim.slide_out_to_right);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the toolbar menu, then sets up the search field and the profile item.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        SearchManager searchManager = (SearchManager)getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView)menu.findItem(R.id.search).getActionView();
        // Keeps the search field expanded instead of collapsed to an icon.
        searchView.setIconifiedByDefault(false);
        ImageView icon = (ImageView)searchView.findViewById(R.id.search_mag_icon);
        icon.setAdjustViewBounds(true);
        // Zero width, wrap-content params and a null drawable together hide the magnifier icon
        // inside the search field.
        icon.setMaxWidth(0);
        icon.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        icon.setImageDrawable(null);
        EditText searchEditText = (EditText)searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.LightGray3));
        searchEditText.setHintTextColor(getResources().getColor(R.color.LightGray3));
        // Connects the search view to the searchable configuration declared for this activity, so
        // submitted queries go where that configuration says.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // The profile item appears only when a user or a company is logged in, as read in init.
        if (isUserLoggedIn || isCompanyLoggedIn){
            MenuItem profile = menu.findItem(R.id.profile);
            profile.setVisible(true);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = null;
        // Each matched case starts a screen and then still falls through to the superclass call
        // below.
        switch (item.getItemId()){
            case R.id.cart:
                intent = new Intent(this, CartActivity.class);
                startActivity(intent);
                break;
            case R.id.profile:
                // Profile opens for a user, but the company check runs second, so if both flags
                // are true the company screen wins.
                if (isUserLoggedIn) {
                    intent = new Intent(this, ProfileActivity.class);
                }
                if (isCompanyLoggedIn){
                    intent = new Intent(this, CompanyActivity.class);
                }
                startActivity(intent);
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarding the new configuration keeps the drawer toggle's icon correct after rotation
        // and other configuration changes.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Checks the tapped item both on the item and on the NavigationView so the drawer
        // highlights it, then leaves the actual screen change to NavDrawerUtils.
        menuItem.setChecked(true);
        mSelectedID = menuItem.getItemId();
        mDrawer.setCheckedItem(menuItem.getItemId());
        navDrawerUtils.navigate(mSelectedID);
        // Returning true shows the tapped item as selected.
        return true;
    }

    @Override
    public void onBackPressed() {
        // The system back key first closes an open drawer; when it is closed the default back
        // action runs. It does not return the flipper to the category list, which only back_button
        // does in onClick.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START))
            mDrawerLayout.closeDrawer(GravityCompat.START);
        else
            super.onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shows the clicked row id as a short toast; concatenating with an empty string turns the
        // long id into text.
        Toast.makeText(this, "" + id, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks from any other view are ignored.
        switch (v.getId()){
            case R.id.back_button:
                // Sets the reverse slide so the category list comes in from the left, mirroring
                // the forward slide used when a category was opened.
                animateFlipper(1);
                backButton.startAnimation(slideOutToLeft);
                backButton.setVisibility(View.GONE);
                // Returns to the category list, matching the start state set in init.
                viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(findViewById(R.id.flipperListLayout)));

                break;
        }

    }
}
