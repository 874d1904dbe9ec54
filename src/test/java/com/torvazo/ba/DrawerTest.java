/*
 * Checks the navigation drawer and toolbar menu shared by the DrawerActivity screens. Every drawer
 * item starts its own screen, and which items show depends on the login kept in UserLocalStore or
 * CompanyLocalStore when the screen is built. Items are chosen by id for navigation but checked by
 * position for visibility.
 */
package com.torvazo.ba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.torvazo.ba.Helpers.CompanyLocalStore;
import com.torvazo.ba.Helpers.UserLocalStore;
import com.torvazo.ba.Models.Company;
import com.torvazo.ba.Models.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DrawerTest extends ServerTest {

    /**
     * The drawer menu is the NavigationView's, found by main_drawer in the screen's layout.
     */
    private static Menu drawer(Activity activity) {
        return ((NavigationView) activity.findViewById(R.id.main_drawer)).getMenu();
    }

    @Test
    public void eachDrawerItemOpensItsScreen() {
        // StoreServices is the host because it is not among the targets, so each item starts a new
        // activity.
        StoreServices services = Robolectric.buildActivity(StoreServices.class).setup().get();
        Object[][] items = {{R.id.home, MainActivity.class}, {R.id.shop, ShopHome.class},
                {R.id.veleprodaja, VeleprodajaActivity.class}, {R.id.photo_printing, PhotoPrinting.class},
                {R.id.photobooks, PhotoBooks.class}, {R.id.clixx_pix, ClixxPixBooks.class}, {R.id.weddings, Weddings.class},
                {R.id.auth, AuthActivity.class}, {R.id.profil, ProfileActivity.class}, {R.id.cart, CartActivity.class},
                {R.id.newsletter, Newsletter.class}, {R.id.stores, Shops.class}, {R.id.contact, Contact.class},
                {R.id.settings, SettingsActivity.class}};
        for (Object[] item : items) {
            // Calls the listener as a tap would; started() takes the next queued intent, so each
            // item is checked against its own.
            services.onNavigationItemSelected(drawer(services).findItem((Integer) item[0]));
            assertEquals(((Class<?>) item[1]).getName(), started(services).getComponent().getClassName());
        }
        // the current screen is not started again
        services.onNavigationItemSelected(drawer(services).findItem(R.id.services));
        // Choosing the current screen queues no intent and only checks its item.
        assertNull(shadowOf(services).getNextStartedActivity());
        assertTrue(drawer(services).findItem(R.id.services).isChecked());
    }

    @Test
    public void aUsersLoginShowsProfileAndLogoutWhichClearsIt() {
        UserLocalStore users = new UserLocalStore(RuntimeEnvironment.getApplication());
        users.storeUserData(new User(1, "Amra", "kupac@mail.example", ""));
        users.setUserLoggedIn(true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu drawer = drawer(home);
        // Visibility is checked by menu position, so reordering the drawer menu changes which
        // items these asserts cover.
        assertFalse(drawer.getItem(8).isVisible());
        assertFalse(drawer.getItem(2).isVisible());
        assertTrue(drawer.getItem(9).isVisible() && drawer.getItem(10).isVisible() && drawer.getItem(1).isVisible());

        // The toolbar's profile item is shown and opens ProfileActivity for a user.
        assertTrue(((Toolbar) home.findViewById(R.id.actionBar)).getMenu().findItem(R.id.profile).isVisible());
        shadowOf(home).clickMenuItem(R.id.profile);
        assertEquals(ProfileActivity.class.getName(), started(home).getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.cart);
        assertEquals(CartActivity.class.getName(), started(home).getComponent().getClassName());

        // Logout clears the stored login flag, opens AuthActivity and finishes the current screen.
        home.onNavigationItemSelected(drawer.findItem(R.id.logout));
        assertFalse(users.isUserLoggedIn());
        assertEquals(AuthActivity.class.getName(), started(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void aCompanysProfileIsTheCompanyScreen() {
        CompanyLocalStore companies = new CompanyLocalStore(RuntimeEnvironment.getApplication());
        companies.storeCompanyData(new Company(2, "Firma", "", "", "", "", "", ""));
        companies.setCompanyLoggedIn(true);
        // For a company, position 1 is hidden and position 2 shown, the reverse of the user's
        // case.
        ClixxPixBooks clixx = Robolectric.buildActivity(ClixxPixBooks.class).setup().get();
        assertFalse(drawer(clixx).getItem(1).isVisible());
        assertTrue(drawer(clixx).getItem(2).isVisible());

        // For a company, both the toolbar profile item and the drawer's profil item open
        // CompanyActivity.
        shadowOf(clixx).clickMenuItem(R.id.profile);
        assertEquals(CompanyActivity.class.getName(), started(clixx).getComponent().getClassName());
        clixx.onNavigationItemSelected(drawer(clixx).findItem(R.id.profil));
        assertEquals(CompanyActivity.class.getName(), started(clixx).getComponent().getClassName());
    }
}
