/*
 * Drawer screen with a single e-mail field: a tap on subscribe trims the address, rejects an empty
 * or malformed one with a toast, and posts it as the email form field through a Volley queue owned
 * by this screen. The JSON reply's status picks a success or a failure snackbar, and network
 * errors get their own message; the queue is stopped in onDestroy.
 */
package com.torvazo.ba;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subscribes an e-mail address to the newsletter at the server.
 */
public class Newsletter extends DrawerActivity implements View.OnClickListener {

    private static final String URL = "http://www.studio.example/api/mobile/newsletter.php";

    private RequestQueue requestQueue;
    private EditText email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: it inflates activity_newsletter, so the email field and subscribe button
        // exist only after it.
        initDrawer(R.string.NEWSLETTER, R.id.newsletter, R.layout.activity_newsletter);

        requestQueue = Volley.newRequestQueue(this);
        email = (EditText) findViewById(R.id.email);
        findViewById(R.id.subscribe).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    @Override
    public void onClick(View v) {
        final String address = email.getText().toString().trim();

        if (address.isEmpty()) {
            Toast.makeText(this, "Molimo unesite Vašu email adresu", Toast.LENGTH_SHORT).show();
            return;
        }
        // The format check comes after the empty check, so an empty field gets the more specific
        // message.
        if (!CompanyActivity.isValidEmail(address)) {
            Toast.makeText(this, "Molimo unesite ispravnu email adresu", Toast.LENGTH_SHORT).show();
            return;
        }

        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Only status 200 counts as success; a reply that is not JSON or lacks status
                    // throws and is only printed.
                    boolean subscribed = new JSONObject(response).getInt("status") == 200;
                    // content is the drawer frame set by initDrawer, used as the snackbar's
                    // anchor.
                    Snackbar.make(content, subscribed ? "Uspješno ste se prijavili na newsletter"
                            : "Došlo je do greške, molimo pokušajte ponovo", Snackbar.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Snackbar.make(content, "Došlo je do greške. Molimo provjerite Vašu internet konekciju", Snackbar.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", address);
                return params;
            }
        };

        requestQueue.add(request);
    }
}
