/*
 * Drives the customer and company login screens and the company edit dialog against the test
 * server that ServerTest starts, then checks what the local stores keep and which screen opens
 * next. Each test fills the email and password fields through login() and clicks the button. It
 * then idles the main looper with waitFor until the activity finishes or a snackbar shows the
 * server's refusal. Toasts report the checks the form makes before any request is sent.
 */
package com.torvazo.ba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvazo.ba.Helpers.CompanyLocalStore;
import com.torvazo.ba.Helpers.UserLocalStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends ServerTest {

    /**
     * Looks the EditText up under the given root, so the same helper serves an activity's decor
     * view and a dialog's custom view.
     */
    private static void type(View view, int id, String text) {
        ((EditText) view.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * One click sends the whole login, so both fields must be set before it.
     */
    private static void login(Activity auth, String email, String password) {
        type(auth.getWindow().getDecorView(), R.id.email, email);
        type(auth.getWindow().getDecorView(), R.id.password, password);
        auth.findViewById(R.id.login).performClick();
    }

    @Test
    public void aUserLogsInIsKeptAndShownInTheProfile() throws Exception {
        final AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        login(auth, "kupac@mail.example", "lozinka1");
        // The reply arrives on another thread; finishing the login screen is what the test treats
        // as success.
        waitFor(() -> auth.isFinishing());

        assertEquals(MainActivity.class.getName(), started(auth).getComponent().getClassName());
        UserLocalStore users = new UserLocalStore(auth);
        // Id 1 is the user the server returns for these credentials.
        assertEquals(1, users.getLoggedInUser().getId());

        // A newly built ProfileActivity reads the stored user, so its fields show what the login
        // kept.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Amra Hadžić", text(profile, R.id.name));
        assertEquals("kupac@mail.example", text(profile, R.id.email));

        // Leaves a new AuthActivity before its reply, checking that the late answer does nothing
        // and that the Volley threads end.
        leaveAtOnce(AuthActivity.class, null);
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldStoresNothing() throws Exception {
        final AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        login(auth, "kupac@mail.example", "");
        // An empty password is refused by the form with a toast, before any request, so no waiting
        // is needed.
        assertEquals("Molimo unesite Vašu lozinku", ShadowToast.getTextOfLatestToast());

        login(auth, "kupac@mail.example", "pogresna");
        // A wrong password does reach the server; its refusal shows as a snackbar, and snackbar()
        // returns null until the snackbar exists.
        waitFor(() -> "Pogrešan email ili lozinka".equals(snackbar(auth)));
        assertFalse(new UserLocalStore(auth).isUserLoggedIn());
        assertNull(new UserLocalStore(auth).getLoggedInUser());
        // A refused login leaves the login screen open.
        assertFalse(auth.isFinishing());
    }

    @Test
    public void aCompanyLogsInAndCompanyActivityShowsIt() throws Exception {
        // Companies log in through their own screen, which leads to VeleprodajaActivity rather
        // than MainActivity.
        final VeleprodajaAuthActivity auth = Robolectric.buildActivity(VeleprodajaAuthActivity.class).setup().get();
        login(auth, "firma@mail.example", "lozinka2");
        waitFor(() -> auth.isFinishing());
        assertEquals(VeleprodajaActivity.class.getName(), started(auth).getComponent().getClassName());
        assertTrue(new CompanyLocalStore(auth).isCompanyLoggedIn());

        // CompanyActivity shows the stored company's fields as the server sent them at login.
        CompanyActivity company = Robolectric.buildActivity(CompanyActivity.class).setup().get();
        assertEquals("Foto Studio Svjetlo d.o.o.", text(company, R.id.companyName));
        assertEquals("4200000000001", text(company, R.id.id_number));
        assertEquals("200000000001", text(company, R.id.pdv));
        assertEquals("+387 00/000-201", text(company, R.id.fax));

        leaveAtOnce(CompanyActivity.class, null);
    }

    @Test
    public void theCompanyEditIsCheckedSavedByTheServerAndKept() throws Exception {
        final VeleprodajaAuthActivity auth = Robolectric.buildActivity(VeleprodajaAuthActivity.class).setup().get();
        login(auth, "firma@mail.example", "lozinka2");
        waitFor(() -> auth.isFinishing());
        final CompanyActivity company = Robolectric.buildActivity(CompanyActivity.class).setup().get();

        // editBtn opens a MaterialDialog whose custom view holds the form; the test types into
        // that view directly.
        company.findViewById(R.id.editBtn).performClick();
        MaterialDialog edit = (MaterialDialog) ShadowDialog.getLatestDialog();
        View form = edit.getCustomView();
        type(form, R.id.companyNameInput, "");
        // Each positive click validates the form first; the first two clicks are refused with a
        // toast and send nothing, so the fields are fixed one at a time.
        edit.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Molimo unesite ime Vaše firme", ShadowToast.getTextOfLatestToast());

        type(form, R.id.companyNameInput, "Novo Ime d.o.o.");
        type(form, R.id.email, "nije-adresa");
        edit.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Molimo unesite ispravnu email adresu", ShadowToast.getTextOfLatestToast());

        type(form, R.id.email, "novo@mail.example");
        edit.getActionButton(DialogAction.POSITIVE).performClick();
        // The third click is sent to the server, and the name on the screen changes only once the
        // reply is handled.
        waitFor(() -> text(company, R.id.companyName).equals("Novo Ime d.o.o."));
        // server.companies.get(2) is the record that the edit changed on the server.
        assertEquals("Novo Ime d.o.o.", server.companies.get(2).get("ime_firme"));
        assertEquals("novo@mail.example", server.companies.get(2).get("email"));
        // The edit went over TLS to this one host, as the server's secureHosts records.
        assertEquals("[photo-studio.example]", server.secureHosts.toString());
        // The stored company takes the new email and keeps fields the edit left alone, such as the
        // id number.
        assertEquals("novo@mail.example", new CompanyLocalStore(company).getLoggedInCompany().getEmail());
        assertEquals("4200000000001", new CompanyLocalStore(company).getLoggedInCompany().getID_number());
    }
}
