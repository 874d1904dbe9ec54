/*
 * Drives the app's navigation drawer. It shows or hides menu entries once, according to the user
 * and company login flags, and turns a selected menu id into a jump to an activity.
 * currentActivity is compared with fixed class-name strings, so choosing the screen already on
 * display only closes the drawer. Logout clears whichever of the two login stores is set, opens
 * AuthActivity and finishes the calling activity.
 */
package com.torvazo.ba.Helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.torvazo.ba.AuthActivity;
import com.torvazo.ba.CartActivity;
import com.torvazo.ba.ClixxPixBooks;
import com.torvazo.ba.CompanyActivity;
import com.torvazo.ba.Contact;
import com.torvazo.ba.MainActivity;
import com.torvazo.ba.Newsletter;
import com.torvazo.ba.PhotoBooks;
import com.torvazo.ba.PhotoPrinting;
import com.torvazo.ba.ProfileActivity;
import com.torvazo.ba.R;
import com.torvazo.ba.SettingsActivity;
import com.torvazo.ba.ShopHome;
import com.torvazo.ba.Shops;
import com.torvazo.ba.StoreServices;
import com.torvazo.ba.VeleprodajaActivity;
import com.torvazo.ba.Weddings;

public class NavDrawerUtils {
    private Context context;
    private DrawerLayout mDrawerLayout;
    /**
     * navigate compares this with literal simple class names such as "MainActivity", so callers
     * must pass that exact spelling.
     */
    private String currentActivity;
    private NavigationView navigationView;

    private UserLocalStore userLocalStore;
    private CompanyLocalStore companyLocalStore;

    /**
     * context must be an Activity, because logout casts it to one to call finish.
     */
    public NavDrawerUtils(Context context, String currentActivity, DrawerLayout mDrawerLayout, NavigationView navigationView) {
        this.context = context;
        this.currentActivity = currentActivity;
        this.mDrawerLayout = mDrawerLayout;
        this.navigationView = navigationView;

        userLocalStore = new UserLocalStore(context);
        companyLocalStore = new CompanyLocalStore(context);

        // Runs only here, so menu visibility reflects login state at construction and is not
        // refreshed later.
        auth();
    }

    public void showDrawer(){
        mDrawerLayout.openDrawer(GravityCompat.START);
    }

    public void hideDrawer(){
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Items are picked by position in the menu, not by id, so reordering the menu resource changes
     * which entries are toggled. With neither flag set, visibility stays as the menu resource
     * defines it.
     */
    private void auth() {
        if (userLocalStore.isUserLoggedIn()) {
            navigationView.getMenu().getItem(2).setVisible(false);
            navigationView.getMenu().getItem(8).setVisible(false);
            navigationView.getMenu().getItem(9).setVisible(true);
            navigationView.getMenu().getItem(10).setVisible(true);
        }

        if (companyLocalStore.isCompanyLoggedIn()) {
            // Like the user branch but hides position 1 instead of 2; positions 8, 9 and 10 get
            // the same result either way.
            navigationView.getMenu().getItem(1).setVisible(false);
            navigationView.getMenu().getItem(8).setVisible(false);
            navigationView.getMenu().getItem(9).setVisible(true);
            navigationView.getMenu().getItem(10).setVisible(true);
        }
    }

    /**
     * An id with no case does nothing and leaves the drawer open.
     */
    public void navigate(int mSelectedId) {
        switch (mSelectedId) {
            case R.id.home:
                // Every case follows this pattern: it starts the target only when it is not the
                // current screen, and always closes the drawer.
                if (!currentActivity.equals("MainActivity")) {
                    final Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                }

                this.hideDrawer();
                break;
            case R.id.shop:
                if (!currentActivity.equals("ShopHome")) {
                    final Intent intent = new Intent(context, ShopHome.class);
                    context.startActivity(intent);
                }

                this.hideDrawer();
                break;
            case R.id.veleprodaja:
                if (!currentActivity.equals("VeleprodajaActivity")) {
                    final Intent intent = new Intent(context, VeleprodajaActivity.class);
                    context.startActivity(intent);
                }

                this.hideDrawer();
                break;
            case R.id.cart:
                if (!currentActivity.equals("CartActivity")) {
                    final Intent intent = new Intent(context, CartActivity.class);
                    context.startActivity(intent);
                }

                this.hideDrawer();
                break;
            case R.id.auth:
                if (!currentActivity.equals("AuthActivity")) {
                    final Intent intent = new Intent(context, AuthActivity.class);
                    context.startActivity(intent);
                }

                this.hideDrawer();
                break;
            case R.id.newsletter:
                if (!currentActivity.equals("Newsletter")) {
                    final Intent intent = new Intent(context, Newsletter.class);
                    context.startActivity(intent);
                }

                this.hideDrawer();
                break;
            case R.id.photo_printing:
                if (!currentActivity.equals("PhotoPrinting")) {
                    final Intent intent = new Intent(context, PhotoPrinting.class);
                    context.startActivity(intent);
                }

                this.hideDrawer();
                break;
            case R.id.photobooks:
                if (!currentActivity.equals("PhotoBooks")) {
                    final Intent intent = new Intent(context, PhotoBooks.class);
                    context.startActivity(intent);
                }

                this.hideDrawer();
                break;
            case R.id.clixx_pix:
                if (!currentActivity.equals("ClixxPixBooks")) {
                    final Intent intent = new Intent(context, ClixxPixBooks.class);
                    context.startActivity(intent);
                }

                this.hideDrawer();
                break;
            case R.id.weddings:
                if (!currentActivity.equals("Weddings")) {
                    final Intent intent = new Intent(context, Weddings.class);
                    context.startActivity(intent);
                }

                this.hideDrawer();
                break;
            case R.id.services:
                if (!currentActivity.equals("StoreServices")) {
                    final Intent intent = new Intent(context, StoreServices.class);
                    context.startActivity(intent);
                }

                this.hideDrawer();
                break;
            case R.id.profil:
                if (!currentActivity.equals("ProfileActivity")) {
                    // The destination depends on the company flag, but the skip check only matches
                    // "ProfileActivity".
                    if(companyLocalStore.isCompanyLoggedIn()){
                        final Intent intent = new Intent(context, CompanyActivity.class);
                        context.startActivity(intent);
                    }else{
                        final Intent intent = new Intent(context, ProfileActivity.class);
                        context.startActivity(intent);
                    }
                }

                this.hideDrawer();
                break;
            // Clears each store only if its flag is set, then starts AuthActivity whatever the
            // current screen is, and finishes the caller so Back does not return to it.
            case R.id.logout: {
                if(userLocalStore.isUserLoggedIn()){
                    userLocalStore.setUserLoggedIn(false);
                    userLocalStore.clearUserData();
                }

                if(companyLocalStore.isCompanyLoggedIn()){
                    companyLocalStore.setCompanyLoggedIn(false);
                    companyLocalStore.clearCompanyData();
                }

                final Intent intent = new Intent(context, AuthActivity.class);
                context.startActivity(intent);
                ((Activity)context).finish();

                this.hideDrawer();
                break;
            }
            case R.id.stores:
                if (!currentActivity.equals("Shops")) {
                    final Intent intent = new Intent(context, Shops.class);
                    context.startActivity(intent);
                }

                this.hideDrawer();
                break;
            case R.id.contact:
                if (!currentActivity.equals("Contact")) {
                    final Intent intent = new Intent(context, Contact.class);
                    context.startActivity(intent);
                }

                this.hideDrawer();
                break;
            case R.id.settings:
                if (!currentActivity.equals("SettingsActivity")) {
                    final Intent intent = new Intent(context, SettingsActivity.class);
                    context.startActivity(intent);
                }

                this.hideDrawer();
                break;
        }
    }
}
