/*
 * A standalone screen, not a drawer screen: it sets its own toolbar with an Up button and fills
 * three text views from the stored User once, in onCreate.
 */
package com.torvazo.ba;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.torvazo.ba.Helpers.UserLocalStore;
import com.torvazo.ba.Models.User;

/**
 * The logged-in user's stored details.
 */
public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Toolbar toolbar = (Toolbar) findViewById(R.id.actionBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // getLoggedInUser returns null unless the login flag is set, so this screen needs a
        // logged-in user before it starts.
        User user = new UserLocalStore(this).getLoggedInUser();
        ((TextView) findViewById(R.id.name)).setText(user.getName());
        ((TextView) findViewById(R.id.email)).setText(user.getEmail());
        ((TextView) findViewById(R.id.phone)).setText(user.getTel());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up finishes the screen instead of starting a parent.
                this.finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
