/*
 * Reuses AuthActivity's validation and request flow and overrides only its two hooks: loginUrl
 * points the POST at the company endpoint, and loggedIn stores a Company instead of a User.
 */
package com.torvazo.ba;

import android.content.Intent;

import com.torvazo.ba.Helpers.CompanyLocalStore;
import com.torvazo.ba.Models.Company;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Company login: AuthActivity's form against the company login; the company is kept in
 * CompanyLocalStore and the wholesale screen opens.
 */
public class VeleprodajaAuthActivity extends AuthActivity {

    private static final String URL = "http://shop.example/api/mobile/v_login.php";

    @Override
    protected String loginUrl() {
        return URL;
    }

    @Override
    protected void loggedIn(JSONObject account) throws JSONException {
        CompanyLocalStore companyLocalStore = new CompanyLocalStore(this);
        // Eight keys are read in constructor order; any missing one throws JSONException before
        // anything is stored or the flag is set.
        companyLocalStore.storeCompanyData(new Company(account.getInt("id"), account.getString("ime_firme"),
                account.getString("adresa"), account.getString("email"), account.getString("tel"),
                account.getString("fax"), account.getString("id_broj"), account.getString("pdv")));
        companyLocalStore.setCompanyLoggedIn(true);

        startActivity(new Intent(this, VeleprodajaActivity.class));
        finish();
    }
}
