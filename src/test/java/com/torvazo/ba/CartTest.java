/*
 * Covers the cart from adding an article to sending an order: Article's quantity buttons,
 * CartActivity pricing its rows through the server, ProcessOrderActivity's summary and its
 * dialogs. CartManager keeps the cart as a JSON array string of id and quantity pairs, and cart()
 * reads that string back to check each step. fillCart() puts in article 1 twice and article 3
 * once, and the totals asserted below are built from that.
 */
package com.torvazo.ba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvazo.ba.Helpers.CartManager;
import com.torvazo.ba.Helpers.CompanyLocalStore;
import com.torvazo.ba.Helpers.UserLocalStore;
import com.torvazo.ba.Models.Company;
import com.torvazo.ba.Models.User;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;

public class CartTest extends ServerTest {

    /**
     * Reads through a new CartManager each time, so each check sees what the stored cart holds at
     * that moment.
     */
    private static String cart() {
        return new CartManager(RuntimeEnvironment.getApplication()).getArticlesInCart();
    }

    /**
     * At the server's prices, 799.0 for id 1 and 1799.0 for id 3, this cart comes to 2 × 799 +
     * 1799 = 3397.
     */
    private static void fillCart() {
        CartManager cartManager = new CartManager(RuntimeEnvironment.getApplication());
        cartManager.storeArticle(1, 2);
        cartManager.storeArticle(3, 1);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void articleShowsItsDataAndAddsItsQuantityToTheCart() throws Exception {
        // The article's JSON travels in the DATA extra, in the same way the home screen's cards
        // send it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Article.class)
                .putExtra("DATA", new JSONObject(server.articles.get(2)).toString());
        Article article = Robolectric.buildActivity(Article.class, intent).setup().get();
        assertEquals("1799.00 KM", text(article.findViewById(R.id.mainLayout), R.id.price));
        assertEquals(server.articles.get(2).get("title"),
                ((CollapsingToolbarLayout) article.findViewById(R.id.collapsingToolbar)).getTitle().toString());

        EditText quantity = (EditText) article.findViewById(R.id.quantity);
        // Starting from 1, minus leaves the quantity at 1.
        article.findViewById(R.id.minus).performClick();
        assertEquals("1", quantity.getText().toString());
        // Quantity goes 1 → 2 → 3 and back to 2 with the minus.
        article.findViewById(R.id.plus).performClick();
        article.findViewById(R.id.plus).performClick();
        article.findViewById(R.id.minus).performClick();
        assertEquals("2", quantity.getText().toString());

        // Two adds of quantity 2 merge into one line of 4 for id 3, not two lines.
        article.findViewById(R.id.addToCart).performClick();
        article.findViewById(R.id.addToCart).performClick();
        assertEquals("[{\"id\":3,\"quantity\":4}]", cart());
    }

    @Test
    public void anEmptyCartShowsItsEmptyStateAndStartShoppingOpensTheShop() throws Exception {
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.emptyCart).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.cartLayout).getVisibility());
        // For a guest, Start shopping opens ShopHome.
        cart.findViewById(R.id.startShopping).performClick();
        assertEquals(ShopHome.class.getName(), started(cart).getComponent().getClassName());

        // Once a company is logged in, a new cart screen's same button opens VeleprodajaActivity
        // instead.
        CompanyLocalStore companies = new CompanyLocalStore(cart);
        companies.storeCompanyData(new Company(2, "Firma", "", "", "", "", "", ""));
        companies.setCompanyLoggedIn(true);
        cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        cart.findViewById(R.id.startShopping).performClick();
        assertEquals(VeleprodajaActivity.class.getName(), started(cart).getComponent().getClassName());

        // With the cart empty, the order screen shows no progress bar.
        ProcessOrderActivity order = Robolectric.buildActivity(ProcessOrderActivity.class).setup().get();
        assertEquals(View.GONE, order.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void cartIsPricedByTheServerAndPlusMinusRemoveUpdateCartAndTotal() throws Exception {
        fillCart();
        CartActivity activity = Robolectric.buildActivity(CartActivity.class).setup().get();
        final ViewGroup rows = (ViewGroup) activity.findViewById(R.id.cartContentLayout);
        final CollapsingToolbarLayout title = (CollapsingToolbarLayout) activity.findViewById(R.id.collapsingToolbar);
        // Rows are added only once the server has priced the cart.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals(server.articles.get(0).get("title"), text(rows.getChildAt(0), R.id.title));
        // Unit price with one decimal, unlike Article's 799.00.
        assertEquals("799.0 KM", text(rows.getChildAt(0), R.id.price));
        assertEquals("Ukupno: 3397.0 KM", title.getTitle().toString());

        // Plus on the first row: 3 × 799 + 1799 = 4196.
        rows.getChildAt(0).findViewById(R.id.plus).performClick();
        assertEquals("Ukupno: 4196.0 KM", title.getTitle().toString());
        // Two minuses take it from 3 to 1: 799 + 1799 = 2598.
        rows.getChildAt(0).findViewById(R.id.minus).performClick();
        rows.getChildAt(0).findViewById(R.id.minus).performClick();
        assertEquals("1", text(rows.getChildAt(0), R.id.quantity));
        assertEquals("Ukupno: 2598.0 KM", title.getTitle().toString());
        assertEquals("[{\"id\":1,\"quantity\":1},{\"id\":3,\"quantity\":1}]", cart());

        // after a removal, + on the next article still changes that article
        rows.getChildAt(0).findViewById(R.id.remove).performClick();
        // Remove leaves the first row in cartContentLayout, so the second article is still child
        // 1; plus makes it 2, and 2 × 1799 = 3598.
        rows.getChildAt(1).findViewById(R.id.plus).performClick();
        assertEquals("[{\"id\":3,\"quantity\":2}]", cart());
        assertEquals("Ukupno: 3598.0 KM", title.getTitle().toString());

        rows.getChildAt(1).findViewById(R.id.remove).performClick();
        // Removing the last line shows the empty state and stores "[]", not the empty string that
        // clearCart leaves.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyCart).getVisibility());
        assertEquals("[]", cart());

        // Refilled so that the CartActivity in leaveAtOnce has a pricing request it must leave
        // unanswered.
        fillCart();
        leaveAtOnce(CartActivity.class, null);
    }

    @Test
    public void aGuestGetsTheLoginChoiceBeforeOrdering() throws Exception {
        fillCart();
        // Neither store holds a login here, so the order screen sees a guest.
        ProcessOrderActivity order = Robolectric.buildActivity(ProcessOrderActivity.class).setup().get();
        final ViewGroup rows = (ViewGroup) order.findViewById(R.id.summeryContent);
        waitFor(() -> rows.getChildCount() == 2);
        // First line: 2 × 799 = 1598.0.
        assertEquals("1598.0", text(rows.getChildAt(0), R.id.price));
        // the summary's own price row, after the lines' rows that carry the same id
        assertEquals("3397.0", text(((ViewGroup) order.findViewById(R.id.content)).getChildAt(1), R.id.price));
        // The total row shows 3409.0, which is 12.0 more than the lines' sum of 3397.0.
        assertEquals("3409.0", text(order.findViewById(R.id.content), R.id.total));

        // Instead of sending, a guest's order button offers a two-item login choice, so nothing
        // reaches server.orders.
        order.findViewById(R.id.proccessOrder).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, dialog.getItems().size());
        assertEquals("Prijava za firme", dialog.getItems().get(1).toString());
        assertTrue(server.orders.isEmpty());

        leaveAtOnce(ProcessOrderActivity.class, null);
    }

    @Test
    public void aUsersOrderIsSentAndTheSuccessDialogClearsTheCart() throws Exception {
        UserLocalStore users = new UserLocalStore(RuntimeEnvironment.getApplication());
        users.storeUserData(new User(1, "Amra", "kupac@mail.example", ""));
        users.setUserLoggedIn(true);
        fillCart();
        final ProcessOrderActivity order = Robolectric.buildActivity(ProcessOrderActivity.class).setup().get();
        waitFor(() -> ((ViewGroup) order.findViewById(R.id.summeryContent)).getChildCount() == 2);

        order.findViewById(R.id.proccessOrder).performClick();
        final MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The positive button sends the order, and a new dialog replaces the confirmation once the
        // server answers.
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm);

        {
            assertEquals(1, server.orders.size());
            // The order names the account type and id, with the quantities keyed by article id.
            assertEquals("user", server.orders.get(0).userType);
            assertEquals(1, server.orders.get(0).accountId);
            assertEquals("{1=2, 3=1}", server.orders.get(0).quantities.toString());
            // The order went over TLS to this one host.
            assertEquals("[shop.example]", server.secureHosts.toString());
        }
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // The success dialog's negative button opens MainActivity, clears the cart to "" and
        // finishes the order screen.
        assertEquals(MainActivity.class.getName(), started(order).getComponent().getClassName());
        assertEquals("", cart());
        assertTrue(order.isFinishing());
    }
}
