/*
 * Checks the home screen after the server's reply: the slider, three featured article cards, a
 * card opening Article with that article's JSON, and the two shop links.
 */
package com.torvazo.ba;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends ServerTest {

    @Test
    public void homeShowsSlidesAndFeaturedArticlesAndACardOpensArticle() throws Exception {
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup articles = (ViewGroup) home.findViewById(R.id.shopLayout);
        // Cards appear only after the reply, so the test waits for all three.
        waitFor(() -> articles.getChildCount() == 3);

        assertEquals(2, ((ViewFlipper) home.findViewById(R.id.sliderFlipper)).getChildCount());
        assertEquals(server.articles.get(0).get("title"), ((TextView) articles.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // article 1 is on sale: its new price is shown
        assertEquals("799.00 KM", ((TextView) articles.getChildAt(0).findViewById(R.id.price)).getText().toString());

        // The second card is article id 3, and its JSON goes to Article in the DATA extra.
        articles.getChildAt(1).findViewById(R.id.card).performClick();
        Intent intent = started(home);
        assertEquals(Article.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, new JSONObject(intent.getStringExtra("DATA")).getInt("id"));
    }

    @Test
    public void homeLeftBeforeItsReplyIsLeftAlone() throws Exception {
        // Leaves home before the server answers, to check that the late replies do nothing and the
        // request threads end.
        leaveAtOnce(MainActivity.class, null);
    }

    @Test
    public void shopTileAndGoToShopOpenShopHome() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The shop tile and the go-to-shop button both open ShopHome.
        home.findViewById(R.id.shop).performClick();
        assertEquals(ShopHome.class.getName(), started(home).getComponent().getClassName());
        home.findViewById(R.id.goToShop).performClick();
        assertEquals(ShopHome.class.getName(), started(home).getComponent().getClassName());
    }
}
