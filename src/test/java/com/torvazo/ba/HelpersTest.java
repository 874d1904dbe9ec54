/*
 * Tests the local stores directly, without the server: CartManager's JSON cart and its separation
 * by company, and UserLocalStore keeping a user until cleared.
 */
package com.torvazo.ba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.torvazo.ba.Helpers.CartManager;
import com.torvazo.ba.Helpers.CompanyLocalStore;
import com.torvazo.ba.Helpers.UserLocalStore;
import com.torvazo.ba.Models.Company;
import com.torvazo.ba.Models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cartAddsToAStoredIdUpdatesByPositionRemovesByIdAndClears() {
        CartManager cart = new CartManager(app);
        cart.storeArticle(4, 2);
        cart.storeArticle(7, 1);
        // Storing id 4 again adds 3 to its 2, giving 5, and keeps the line's position.
        cart.storeArticle(4, 3);
        assertEquals("[{\"id\":4,\"quantity\":5},{\"id\":7,\"quantity\":1}]", cart.getArticlesInCart());

        // updateArticle takes the line's position, not the id: position 1 is id 7, now 6.
        cart.updateArticle(1, 6);
        assertEquals("[{\"id\":4,\"quantity\":5},{\"id\":7,\"quantity\":6}]", cart.getArticlesInCart());

        // removeArticle takes the article id.
        cart.removeArticle(4);
        assertEquals("[{\"id\":7,\"quantity\":6}]", cart.getArticlesInCart());
        cart.clearCart();
        assertEquals("", cart.getArticlesInCart());
    }

    @Test
    public void aCompanysCartIsKeptApartFromAUsersCart() {
        new CartManager(app).storeArticle(1, 1);
        CompanyLocalStore companies = new CompanyLocalStore(app);
        companies.storeCompanyData(new Company(2, "Firma", "", "", "", "", "", ""));
        companies.setCompanyLoggedIn(true);

        // With a company logged in, a new CartManager reads a separate cart that starts empty.
        CartManager companyCart = new CartManager(app);
        assertEquals("", companyCart.getArticlesInCart());
        companyCart.storeArticle(9, 4);

        companies.clearCompanyData();
        // With the company data cleared, the user's cart comes back with id 1, and the company's
        // id 9 is not in it.
        assertEquals("[{\"id\":1,\"quantity\":1}]", new CartManager(app).getArticlesInCart());
    }

    @Test
    public void userStoreKeepsTheUserUntilCleared() {
        UserLocalStore users = new UserLocalStore(app);
        assertNull(users.getLoggedInUser());
        users.storeUserData(new User(5, "Amra", "kupac@mail.example", "+387 00/000-100"));
        users.setUserLoggedIn(true);
        assertEquals(5, users.getLoggedInUser().getId());
        assertEquals("kupac@mail.example", users.getLoggedInUser().getEmail());

        users.clearUserData();
        assertNull(users.getLoggedInUser());
    }
}
