/*
 * Opens the information screens and checks their views against the data providers they draw from.
 * The screens covered are the service table flipper, the Clixx Pix columns, print prices,
 * photobook and wedding groups, the shops list, contact and settings. The newsletter form is the
 * only one here that calls the server. Screens built on DrawerActivity hold their list as the
 * first child of content, and groups() and the direct tests read it there.
 */
package com.torvazo.ba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.torvazo.ba.DataProviders.PhotobooksDataProvider;
import com.torvazo.ba.DataProviders.ServicesDataProvider;
import com.torvazo.ba.DataProviders.ShopsDataProvider;
import com.torvazo.ba.DataProviders.WeddingsDataProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

public class InfoScreensTest extends ServerTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The group titles of a drawer screen's expandable list, and the list itself. */
    private static ExpandableListAdapter groups(DrawerActivity screen, List<String> titles) {
        // Expects the list to be content's first child, as DrawerActivity screens lay it out.
        ExpandableListView list = (ExpandableListView) screen.content.getChildAt(0);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Builds each group view with no view to reuse and reads its text, so titles fills in
        // adapter order.
        for (int i = 0; i < adapter.getGroupCount(); i++)
            titles.add(((TextView) adapter.getGroupView(i, false, null, list)).getText().toString());
        return adapter;
    }

    private static String child(ExpandableListAdapter adapter, int group, int child, int id) {
        // A throwaway ListView serves as the parent, which the adapter needs to inflate the child
        // row.
        return text(adapter.getChildView(group, child, false, null, new ListView(org.robolectric.RuntimeEnvironment.getApplication())), id);
    }

    @Test
    public void storeServicesFlipsToAServiceTableAndBack() {
        StoreServices services = Robolectric.buildActivity(StoreServices.class).setup().get();
        ViewFlipper flipper = (ViewFlipper) services.findViewById(R.id.flipper);
        ListView titles = (ListView) services.findViewById(R.id.servicesList);
        // The services list has 20 entries.
        assertEquals(20, titles.getAdapter().getCount());

        // A click at position 2 flips to the photos-for-documents table and shows the back button.
        titles.performItemClick(null, 2, 2);
        assertEquals(R.id.photosForDocsLayout, flipper.getCurrentView().getId());
        ListAdapter table = ((ListView) services.findViewById(R.id.photosForDocsList)).getAdapter();
        assertEquals(ServicesDataProvider.photosForDocs().size(), table.getCount());
        assertEquals("4 fotografije (Expres)", text(table.getView(2, null, titles), R.id.textLeft));
        assertEquals(View.VISIBLE, services.findViewById(R.id.back_button).getVisibility());

        services.findViewById(R.id.back_button).performClick();
        // Back flips to the list again.
        assertEquals(R.id.flipperListLayout, flipper.getCurrentView().getId());
    }

    @Test
    public void clixxPixShowsEveryRowInThreeColumns() {
        ClixxPixBooks clixx = Robolectric.buildActivity(ClixxPixBooks.class).setup().get();
        ArrayList<ArrayList<String>> rows = new PhotobooksDataProvider().clixx_pix();
        ViewGroup[] columns = {(ViewGroup) clixx.findViewById(R.id.col1), (ViewGroup) clixx.findViewById(R.id.col2), (ViewGroup) clixx.findViewById(R.id.col3)};
        // Column c holds field c of each row, one TextView per row, in row order.
        for (int c = 0; c < 3; c++) {
            assertEquals(rows.size(), columns[c].getChildCount());
            for (int r = 0; r < rows.size(); r++)
                assertEquals(rows.get(r).get(c), ((TextView) columns[c].getChildAt(r)).getText().toString());
        }
    }

    @Test
    public void photoPrintingShowsThePrintPriceTable() {
        PhotoPrinting printing = Robolectric.buildActivity(PhotoPrinting.class).setup().get();
        ListView list = (ListView) printing.content.getChildAt(0);
        ArrayList<ArrayList<String>> table = ServicesDataProvider.digitalPhotos();
        assertEquals(table.size(), list.getAdapter().getCount());
        // Row 3's three text views must equal the table's row 3, left to right.
        View row = list.getAdapter().getView(3, null, list);
        assertEquals(table.get(3), Arrays.asList(text(row, R.id.textLeft), text(row, R.id.textCenter), text(row, R.id.textRight)));
    }

    @Test
    public void photoBooksShowEachTitleWithItsTable() {
        PhotoBooks books = Robolectric.buildActivity(PhotoBooks.class).setup().get();
        List<String> titles = new ArrayList<>();
        ExpandableListAdapter adapter = groups(books, titles);
        PhotobooksDataProvider data = new PhotobooksDataProvider();
        assertEquals(Arrays.asList(data.titles()), titles);
        // Group 5 is photobook_30_40, and group 1 is photobook_20_20, whose third column is read
        // from its second row.
        assertEquals(data.photobook_30_40().size(), adapter.getChildrenCount(5));
        assertEquals(data.photobook_20_20().get(1).get(2), child(adapter, 1, 1, R.id.textRight));
    }

    @Test
    public void weddingsShowEachPackageWithItsLines() {
        Weddings weddings = Robolectric.buildActivity(Weddings.class).setup().get();
        List<String> titles = new ArrayList<>();
        ExpandableListAdapter adapter = groups(weddings, titles);
        WeddingsDataProvider data = new WeddingsDataProvider();
        assertEquals(Arrays.asList(data.titles()), titles);
        // Group 4 is paket_xxl; child 4 of group 2 is paket_l[4], shown in text1.
        assertEquals(data.paket_xxl().length, adapter.getChildrenCount(4));
        assertEquals(data.paket_l()[4], child(adapter, 2, 4, android.R.id.text1));
    }

    @Test
    public void shopsListTheBranchesSortedEachWithFiveLines() {
        Shops shops = Robolectric.buildActivity(Shops.class).setup().get();
        List<String> names = new ArrayList<>();
        ExpandableListAdapter adapter = groups(shops, names);
        // Branch names come out sorted, as a TreeSet of the map's keys orders them, whatever order
        // getShopsinfo returns.
        assertEquals(new ArrayList<>(new TreeSet<>(ShopsDataProvider.getShopsinfo().keySet())), names);
        assertEquals(5, adapter.getChildrenCount(0));
        assertEquals(ShopsDataProvider.getShopsinfo().get(names.get(0)).get(1), child(adapter, 0, 1, android.R.id.text1));
    }

    @Test
    public void contactAndSettingsOpenWithTheirContent() {
        Contact contact = Robolectric.buildActivity(Contact.class).setup().get();
        // Contact shows the CONTACT_INFO string as content's first child.
        assertEquals(contact.getString(R.string.CONTACT_INFO), ((TextView) contact.content.getChildAt(0)).getText().toString());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Postavke", ((Toolbar) settings.findViewById(R.id.actionBar)).getTitle().toString());
    }

    @Test
    public void newsletterRefusesAnInvalidAddressAndSubscribesAValidOne() throws Exception {
        final Newsletter newsletter = Robolectric.buildActivity(Newsletter.class).setup().get();
        EditText email = (EditText) newsletter.findViewById(R.id.email);
        View subscribe = newsletter.findViewById(R.id.subscribe);
        // An empty field is refused with one toast and an invalid address with another, and
        // neither is sent.
        subscribe.performClick();
        assertEquals("Molimo unesite Vašu email adresu", ShadowToast.getTextOfLatestToast());
        email.setText("nije adresa");
        subscribe.performClick();
        assertEquals("Molimo unesite ispravnu email adresu", ShadowToast.getTextOfLatestToast());

        email.setText("citalac@mail.example");
        subscribe.performClick();
        // A valid address is posted, and the snackbar confirms it once the reply is handled.
        waitFor(() -> "Uspješno ste se prijavili na newsletter".equals(snackbar(newsletter)));
        assertTrue(server.subscriptions.contains("citalac@mail.example"));
        // Exactly one subscription, so the refused clicks sent nothing.
        assertEquals(1, server.subscriptions.size());

        // Leaves a new newsletter screen at once to check that late replies are ignored.
        leaveAtOnce(Newsletter.class, null);
    }
}
