package com.torvazo.ba;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torvazo.ba.Helpers.CompanyLocalStore;
import com.torvazo.ba.Models.Company;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ShopTest extends ServerTest {

    /** Opens the shop, taps the "Digitalni fotoaparati" subcategory and returns what it started. */
    private Intent openSubcategory() throws Exception {
        ShopHome shop = Robolectric.buildActivity(ShopHome.class).setup().get();
        final ExpandableListView list = (ExpandableListView) shop.findViewById(R.id.categorysList);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);

        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        int group = adapter.getGroup(0).equals("Fotoaparati i objektivi") ? 0 : 1;
        assertEquals("Digitalni fotoaparati", ((TextView) adapter.getChildView(group, 0, false, null, list)).getText().toString());
        adapter.getChildView(group, 0, false, null, list).performClick();
        return started(shop);
    }

    private static String price(ViewGroup rows, int row) {
        return ((TextView) rows.getChildAt(row).findViewById(R.id.price)).getText().toString();
    }

    @Test
    public void subcategoryOpensCategoryWhichLoadsPageByPage() throws Exception {
        Intent intent = openSubcategory();
        assertEquals(Category.class.getName(), intent.getComponent().getClassName());
        JSONObject data = new JSONObject(intent.getStringExtra("DATA"));
        assertEquals("11", data.getString("ID"));
        assertEquals("1", data.getString("PARENT_CAT"));

        Category category = Robolectric.buildActivity(Category.class, intent).setup().get();
        final ViewGroup rows = (ViewGroup) category.findViewById(R.id.shopLayout);
        final View loadMore = category.findViewById(R.id.loadMore);
        waitFor(() -> rows.getChildCount() == 4 && loadMore.getVisibility() == View.VISIBLE);
        assertEquals("799.00 KM", price(rows, 0));
        assertEquals("749.00 KM", price(rows, 1));

        loadMore.performClick();
        waitFor(() -> rows.getChildCount() == 6);
        assertEquals(View.GONE, loadMore.getVisibility());
        assertEquals(server.articles.get(5).get("title"), ((TextView) rows.getChildAt(5).findViewById(R.id.title)).getText().toString());

        leaveAtOnce(Category.class, intent);
    }

    @Test
    public void aCompanySeesWholesalePrices() throws Exception {
        CompanyLocalStore companies = new CompanyLocalStore(org.robolectric.RuntimeEnvironment.getApplication());
        companies.storeCompanyData(new Company(2, "Firma", "", "firma@mail.example", "", "", "", ""));
        companies.setCompanyLoggedIn(true);

        Category category = Robolectric.buildActivity(Category.class, openSubcategory()).setup().get();
        final ViewGroup rows = (ViewGroup) category.findViewById(R.id.shopLayout);
        waitFor(() -> rows.getChildCount() == 4);
        assertEquals("760.00 KM", price(rows, 0));
        assertEquals("610.00 KM", price(rows, 1));
    }

    @Test
    public void wholesaleScreenShowsTheWholesaleArticles() throws Exception {
        VeleprodajaActivity wholesale = Robolectric.buildActivity(VeleprodajaActivity.class).setup().get();
        final ViewGroup rows = (ViewGroup) wholesale.findViewById(R.id.veleprodajaLayout);
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals(server.articles.get(6).get("title"), ((TextView) rows.getChildAt(1).findViewById(R.id.title)).getText().toString());

        rows.getChildAt(1).findViewById(R.id.card).performClick();
        assertEquals(7, new JSONObject(started(wholesale).getStringExtra("DATA")).getInt("id"));

        // the view made again, as a pager or the back stack does, is filled again
        FragmentManager fragments = wholesale.getSupportFragmentManager();
        Fragment home = fragments.findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        fragments.beginTransaction().detach(home).commitNow();
        fragments.beginTransaction().attach(home).commitNow();
        final ViewGroup again = (ViewGroup) wholesale.findViewById(R.id.veleprodajaLayout);
        waitFor(() -> again.getChildCount() == 3);

        leaveAtOnce(VeleprodajaActivity.class, null);
    }
}
