/*
 * Runs the login form: onCreate sets the toolbar, a Volley queue and the two fields; a tap on
 * login checks the fields and posts them to loginUrl(), and a JSON status of 200 hands the reply
 * to loggedIn while any other status shows a snackbar. loginUrl and loggedIn are the hooks a
 * subclass overrides to reuse this whole flow for another account type.
 */
package com.torvazo.ba;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.torvazo.ba.Helpers.UserLocalStore;
import com.torvazo.ba.Models.User;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User login: e-mail and password are checked by the server; the user it returns is kept in
 * UserLocalStore.
 */
public class AuthActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String URL = "http://shop.example/api/mobile/login.php";

    private RequestQueue requestQueue;
    private CoordinatorLayout mainLayout;
    private EditText email, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);

        Toolbar toolbar = (Toolbar) findViewById(R.id.actionBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        requestQueue = Volley.newRequestQueue(this);
        mainLayout = (CoordinatorLayout) findViewById(R.id.mainLayout);
        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so no further queued requests are sent once the screen is
        // destroyed.
        requestQueue.stop();
    }

    /**
     * onClick calls this for every request, so overriding it changes the endpoint without touching
     * the request code.
     */
    protected String loginUrl() {
        return URL;
    }

    /**
     * Keeps the account that the server returned and opens the home screen.
     */
    protected void loggedIn(JSONObject account) throws JSONException {
        // Reads id, ime, email and tel from the reply; any missing key throws JSONException, which
        // onResponse catches, so nothing is stored and the screen stays open.
        UserLocalStore userLocalStore = new UserLocalStore(this);
        userLocalStore.storeUserData(new User(account.getInt("id"), account.getString("ime"),
                account.getString("email"), account.getString("tel")));
        userLocalStore.setUserLoggedIn(true);

        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the login screen from the back stack, so Back from the home screen
        // does not return to it.
        finish();
    }

    @Override
    public void onClick(View v) {
        // The e-mail is trimmed but the password is taken as typed, so spaces in a password are
        // kept.
        final String emailValue = email.getText().toString().trim();
        final String passwordValue = password.getText().toString();

        // The empty checks run in order and stop at the first failure; with both fields empty only
        // the e-mail toast appears.
        if (emailValue.isEmpty()) {
            Toast.makeText(this, "Molimo unesite Vašu email adresu", Toast.LENGTH_SHORT).show();
            return;
        }
        if (passwordValue.isEmpty()) {
            Toast.makeText(this, "Molimo unesite Vašu lozinku", Toast.LENGTH_SHORT).show();
            return;
        }

        StringRequest request = new StringRequest(Request.Method.POST, loginUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply that is not JSON or has no status key throws JSONException, which is
                    // only printed, leaving the form as it was.
                    if (jsonObject.getInt("status") == 200) {
                        loggedIn(jsonObject);
                    } else {
                        Snackbar.make(mainLayout, "Pogrešan email ili lozinka", Snackbar.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley sends both network failures and HTTP error codes here, all with one
                // message.
                Snackbar.make(mainLayout, "Došlo je do greške. Molimo provjerite Vašu internet konekciju", Snackbar.LENGTH_SHORT).show();
            }
        }) {
            // Volley calls getParams when it builds the POST body and form-encodes these two
            // fields from the final locals captured above.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", emailValue);
                params.put("password", passwordValue);
                return params;
            }
        };

        requestQueue.add(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
