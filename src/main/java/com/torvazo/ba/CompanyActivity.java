/*
 * Shows the logged-in company's profile, read from CompanyLocalStore, and lets the user edit its
 * name, address, email, phone and fax in a dialog. Saving validates the fields, then posts them as
 * a form to a remote endpoint through Volley. On status 200 the local store is rewritten and the
 * screen's text views are updated. onCreate must set the layout and toolbar before init runs,
 * because init looks up views. The edit flow runs from the floating button to the dialog, then to
 * edit and isFormValid, and finally to the response listeners.
 */
package com.torvazo.ba;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.torvazo.ba.Helpers.CompanyLocalStore;
import com.torvazo.ba.Models.Company;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener of the edit button, and handles the toolbar's up arrow in
 * onOptionsItemSelected.
 */
public class CompanyActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created in init and stopped in onDestroy, so it lives as long as the activity.
     */
    private RequestQueue requestQueue;
    private CompanyLocalStore companyLocalStore;
    /**
     * Copied from the stored company; it is sent as the "id" form field and reused when the
     * updated Company is built.
     */
    private int id;
    private boolean isCompanyLoggedIn;

    private CoordinatorLayout coordinatorLayout;
    private Toolbar toolbar;

    private TextView companyName, id_number, pdv, pdvLabel, address, email, phone, fax;
    private FloatingActionButton editBtn;
    private MaterialDialog editDialog;
    private EditText companyNameInput, addressInput, emailInput, phoneInput, faxInput;

    /**
     * Snapshot of the stored company taken in init; id_numberValue and pdvValue have no input
     * fields, so they are carried unchanged into the Company saved after a successful update.
     */
    private String companyNameValue, id_numberValue, pdvValue, addressValue, emailValue, phoneValue, faxValue;

    /**
     * Endpoint that receives the form-encoded update and answers with JSON holding an integer
     * "status".
     */
    private static final String URL = "https://photo-studio.example/api/mobile/updateCompany.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede init, whose findViewById calls would otherwise return null.
        setContentView(R.layout.activity_company);

        toolbar = (Toolbar) findViewById(R.id.actionBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so queued requests are not processed after the activity is
        // destroyed.
        requestQueue.stop();
    }

    public void init()
    {
        requestQueue = Volley.newRequestQueue(this);
        companyLocalStore = new CompanyLocalStore(this);

        isCompanyLoggedIn = companyLocalStore.isCompanyLoggedIn();
        // Each field is read through a separate getLoggedInCompany call rather than a single
        // cached Company.
        id = companyLocalStore.getLoggedInCompany().getId();
        companyNameValue = companyLocalStore.getLoggedInCompany().getName();
        id_numberValue = companyLocalStore.getLoggedInCompany().getID_number();
        pdvValue = companyLocalStore.getLoggedInCompany().getPDV();
        addressValue = companyLocalStore.getLoggedInCompany().getAddress();
        emailValue = companyLocalStore.getLoggedInCompany().getEmail();
        phoneValue = companyLocalStore.getLoggedInCompany().getTel();
        faxValue = companyLocalStore.getLoggedInCompany().getFax();
        
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.main_content);

        companyName = (TextView) findViewById(R.id.companyName);
        id_number = (TextView) findViewById(R.id.id_number);
        pdv = (TextView) findViewById(R.id.pdv);
        pdvLabel = (TextView) findViewById(R.id.pdvLabel);
        address = (TextView) findViewById(R.id.address);
        email = (TextView) findViewById(R.id.email);
        phone = (TextView) findViewById(R.id.phone);
        fax = (TextView) findViewById(R.id.fax);

        editBtn = (FloatingActionButton) findViewById(R.id.editBtn);
        editBtn.setOnClickListener(this);

        // Built once and reused, so the inputs keep their last text between openings; the positive
        // button routes to edit, and the negative one only dismisses.
        editDialog = new MaterialDialog.Builder(this)
                .title("Uredi informacije")
                .customView(R.layout.edit_company_profile_dialog, true)
                .positiveText("Spremi")
                .negativeText("Odustani")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        edit();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .cancelable(true)
                .build();

        View dialogView = editDialog.getCustomView();

        // The inputs are bound only when the dialog has a custom view; the code below and edit use
        // them without a null check.
        if(dialogView != null)
        {
            companyNameInput = (EditText) dialogView.findViewById(R.id.companyNameInput);
            // Ids such as address and email also exist in the activity layout, but looking them up
            // on dialogView resolves them to the dialog's EditTexts, not the screen's TextViews.
            addressInput = (EditText) dialogView.findViewById(R.id.address);
            emailInput = (EditText) dialogView.findViewById(R.id.email);
            phoneInput = (EditText) dialogView.findViewById(R.id.phone);
            faxInput = (EditText) dialogView.findViewById(R.id.fax);
        }

        // When no company is logged in, the views keep their layout defaults and the inputs stay
        // empty.
        if(isCompanyLoggedIn)
        {
            companyName.setText(companyNameValue);
            companyNameInput.setText(companyNameValue);
            id_number.setText(id_numberValue);
            // An empty PDV hides both the value and its label, so a company without one shows no
            // blank row.
            if(pdvValue.isEmpty())
            {
                pdv.setVisibility(View.GONE);
                pdvLabel.setVisibility(View.GONE);
            }
            else
            {
                pdv.setText(pdvValue);
            }
            address.setText(addressValue);
            addressInput.setText(addressValue);
            email.setText(emailValue);
            emailInput.setText(emailValue);
            phone.setText(phoneValue);
            phoneInput.setText(phoneValue);
            fax.setText(faxValue);
            faxInput.setText(faxValue);
        }
    }

    /**
     * Returns false for null or empty input before the platform email pattern is applied; for
     * example, "name@" fails the match.
     */
    static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private void edit()
    {
        // Values are read when the positive button is pressed, so they reflect whatever the user
        // last typed.
        final String new_companyName = companyNameInput.getText().toString();
        final String new_address = addressInput.getText().toString();
        final String new_email = emailInput.getText().toString();
        final String new_phone = phoneInput.getText().toString();
        final String new_fax = faxInput.getText().toString();

        // When validation fails, isFormValid has already shown a toast and no request is sent.
        if(isFormValid(new_companyName, new_address, new_email, new_phone, new_fax))
        {
            StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject    = new JSONObject(response);
                        // A response without an integer "status" throws JSONException and lands in
                        // the catch below.
                        int status = jsonObject.getInt("status");

                        // Only 404 and 200 are handled; any other status shows no message and
                        // changes nothing.
                        if(status == 404)
                        {
                            Snackbar error = Snackbar.make(coordinatorLayout,
                                    "Došlo je do greške, molimo pokušajte ponovo", Snackbar.LENGTH_SHORT);
                            error.show();
                        }

                        if(status == 200)
                        {
                            // The Company is rebuilt from the new inputs plus the unchanged id, ID
                            // number and PDV from init.
                            Company c = new Company(id, new_companyName, new_address, new_email, new_phone, new_fax, id_numberValue, pdvValue);

                            // Clear, store and then set logged-in, in that order, so the rewritten
                            // record ends up flagged as logged in.
                            companyLocalStore.clearCompanyData();
                            companyLocalStore.storeCompanyData(c);
                            companyLocalStore.setCompanyLoggedIn(true);

                            // Only the edited fields are refreshed; the ID number and PDV views
                            // keep their values.
                            companyName.setText(new_companyName);
                            address.setText(new_address);
                            email.setText(new_email);
                            phone.setText(new_phone);
                            fax.setText(new_fax);

                            //poruka o uspjehu
                            Snackbar success = Snackbar.make(coordinatorLayout,
                                    "Izmjene su uspiješno spremljene", Snackbar.LENGTH_SHORT);
                            success.show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An unparseable body gets the same generic error message as a 404.
                        Snackbar.make(coordinatorLayout, "Došlo je do greške, molimo pokušajte ponovo", Snackbar.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Reached on Volley failures such as no connection, a timeout or an HTTP error
                    // status, before any JSON is parsed.
                    Snackbar internetError = Snackbar.make(coordinatorLayout,
                            "Došlo je do greške. Molimo provjerite Vašu internet konekcijuu", Snackbar.LENGTH_SHORT);
                    internetError.show();
                }
            })
            {
                @Override
                protected Map<String, String> getParams() {
                    // Form keys expected by the endpoint; the id is sent as its decimal string,
                    // for example 7 becomes "7".
                    Map<String,String> params = new HashMap<>();
                    params.put("id", String.valueOf(id));
                    params.put("ime_firme", new_companyName);
                    params.put("adresa", new_address);
                    params.put("email", new_email);
                    params.put("tel", new_phone);
                    params.put("fax", new_fax);

                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // Declares the body as URL-encoded form data, matching what getParams
                    // produces.
                    params.put("Content-Type", "application/x-www-form-urlencoded");
                    return params;
                }
            };

            // Volley performs the request off the main thread and delivers both listeners on the
            // main thread, so they can touch views directly.
            requestQueue.add(request);
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing one toast; for
     * example, an empty name together with a bad email reports only the name.
     */
    private boolean isFormValid(String new_companyName , String new_address , String new_email, String new_phone, String new_fax) {
        if (new_companyName.isEmpty())
        {
            Toast.makeText(this, "Molimo unesite ime Vaše firme", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (new_address.isEmpty())
        {
            Toast.makeText(this, "Molimo unesite adresu Vaše firme", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (new_email.isEmpty())
        {
            Toast.makeText(this, "Molimo unesite Vašu email adresu", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(!isValidEmail(new_email))
        {
            Toast.makeText(this, "Molimo unesite ispravnu email adresu", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (new_phone.isEmpty())
        {
            Toast.makeText(this, "Molimo unesite Vaš broj telefona", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (new_fax.isEmpty())
        {
            Toast.makeText(this, "Molimo unesite Vaš fax", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        // editBtn is the only view this activity registers as a listener, so every other id falls
        // through to default.
        switch(v.getId()) {
            case R.id.editBtn:
                editDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow closes this activity and returns to the previous screen; super is still
            // called afterward.
            case android.R.id.home:
                this.finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
