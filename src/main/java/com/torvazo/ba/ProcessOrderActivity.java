/*
 * Shows the items in the stored cart with prices fetched from the server, then submits them as an
 * order. init reads the cart text from CartManager into a JSONArray and caches both login flags.
 * download sends all cart ids in one GET, builds one summary row per returned article and fills
 * the order and total prices. The button calls proccessOrder, which either offers the two login
 * screens or asks for confirmation and POSTs the cart. Both requests are tagged with the activity,
 * so onDestroy can cancel whatever is still pending.
 */
package com.torvazo.ba;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.torvazo.ba.Helpers.CartManager;
import com.torvazo.ba.Helpers.CompanyLocalStore;
import com.torvazo.ba.Helpers.SPManager;
import com.torvazo.ba.Helpers.UserLocalStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcessOrderActivity extends AppCompatActivity{

    /**
     * Order endpoint; it receives form fields, and only a reply body of exactly "success" counts
     * as an accepted order.
     */
    private static final String URL = "https://shop.example/api/mobile/proccessOrder.php";
    /**
     * The article ids are appended straight after "id=", for example "…articles.php?id=3,7".
     */
    private static final String ARTICLE_URL = "http://shop.example/api/mobile/articles.php?id=";

    private CoordinatorLayout mainLayout;
    private RelativeLayout progressbar_layout;
    private LinearLayout content, summeryContent;
    private RequestQueue requestQueue;
    private Toolbar toolbar;
    /**
     * Holds objects with "id" and "quantity". It is set in init and stays null if the stored text
     * is not valid JSON.
     */
    private JSONArray cart = null;
    /**
     * idArray and quantityArray are parallel lists filled by download in cart order. quantityArray
     * is read by position when the article rows are built.
     */
    private List<Integer> idArray = new ArrayList<>();
    private List<Integer> quantityArray = new ArrayList<>();
    private UserLocalStore userLocalStore;
    private CompanyLocalStore companyLocalStore;
    private SPManager spManager;
    private CartManager cartManager;
    /**
     * Both flags are read only in init. Wherever both are checked, the company flag wins: it
     * selects the wholesale prices and the "company" user type.
     */
    private boolean isUserLoggedIn, isCompanyLoggedIn;
    private TextView price, total;
    /**
     * orderPrice is the sum of all row totals, and totalPrice is orderPrice plus a fixed 12.
     */
    private double orderPrice = 0;
    private double totalPrice = 0;
    private Button proccessOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_order);
        // init has to run first, because the visibility helpers use views it looks up and download
        // reads the cart it parses.
        init();
        showOrHideContent(View.GONE);
        showOrHideProgressbar(View.VISIBLE);
        download();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reply after this would show its dialog over a destroyed activity.
        requestQueue.cancelAll(this);
        // Stopping the queue after cancelling also ends its dispatcher threads, since this
        // activity owns the queue.
        requestQueue.stop();
    }

    private void init() {

        // Each activity instance creates its own queue; onDestroy cancels and stops it.
        requestQueue = Volley.newRequestQueue(this);
        spManager = new SPManager();
        cartManager = new CartManager(this);
        userLocalStore = new UserLocalStore(this);
        companyLocalStore = new CompanyLocalStore(this);
        // The flags are copied here once, so a login finished elsewhere is not picked up by this
        // instance.
        isUserLoggedIn = userLocalStore.isUserLoggedIn();
        isCompanyLoggedIn = companyLocalStore.isCompanyLoggedIn();

        mainLayout = (CoordinatorLayout) findViewById(R.id.mainLayout);
        progressbar_layout = (RelativeLayout) findViewById(R.id.progressBar);
        content = (LinearLayout) findViewById(R.id.content);

        //Toolbar
        toolbar = (Toolbar) findViewById(R.id.actionBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        summeryContent = (LinearLayout) findViewById(R.id.summeryContent);
        price = (TextView) findViewById(R.id.price);
        total = (TextView) findViewById(R.id.total);

        proccessOrder = (Button) findViewById(R.id.proccessOrder);
        proccessOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proccessOrder();
            }
        });

        //dobaviti sadržaj košarice (ID artikla + količina)
        String cartContent = cartManager.getArticlesInCart();

            // An empty stored string means nothing was ever saved, so it becomes an empty array.
            // download then skips the network request.
            if (cartContent.isEmpty()){
                //ako ne postoji JSON u memoriji, košarica je prazna
                cart = new JSONArray();
            } else {
                try {
                    //pozivam se na prethodni JSONArray
                    cart = new JSONArray(cartContent);
                } catch (JSONException e) {
                    // On a parse error cart stays null.
                    e.printStackTrace();
                }
            }

    }

    private void showOrHideProgressbar(int state) {
        progressbar_layout.setVisibility(state);
    }

    private void showOrHideContent(int state) {
        content.setVisibility(state);
    }

    /**
     * Builds one comma-separated id list from the cart and asks for all articles in a single
     * request. The response handler renders the rows and sums the prices into the totals.
     */
    private void download() {

        if(cart.length() != 0) {
            String ids = "";
            for (int i = 0; i < cart.length(); i++) {
                try {
                    JSONObject obj = cart.getJSONObject(i);
                    int id = obj.getInt("id");
                    int quantity = obj.getInt("quantity");
                    idArray.add(id);
                    quantityArray.add(quantity);
                    // No comma is added after the last id. For example,
                    // [{"id":3,"quantity":2},{"id":7,"quantity":1}] gives "3,7".
                    if (i != cart.length() - 1) {
                        ids += id + ",";
                    } else {
                        ids += id;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            String finalURL = ARTICLE_URL + ids;

            // An empty JSONObject is passed as the body of this GET.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, finalURL, new JSONObject(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        JSONArray articles = response.getJSONArray("articles");

                        for (int i = 0; i < articles.length(); i++) {
                            // Each entry of "articles" is itself an array, and its first element
                            // is the article object.
                            JSONObject article = articles.getJSONArray(i).getJSONObject(0);
                            String titleValue = article.getString("title");

                            //ako je isCompanyLoggedIn = true onda koristim veleprodajne cijene
                            //inače koristimo maloprodajne cijene
                            double priceValue, new_priceValue;
                            int on_sale;
                            // Companies get the "v_" fields (wholesale); everyone else gets the
                            // plain retail fields.
                            if(isCompanyLoggedIn){
                                priceValue = article.getDouble("v_price");
                                on_sale = article.getInt("v_on_sale");
                                new_priceValue = article.getDouble("v_new_price");
                            } else {
                                priceValue = article.getDouble("price");
                                on_sale = article.getInt("on_sale");
                                new_priceValue = article.getDouble("new_price");
                            }

                            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            // The row is inflated with no parent and is attached later by
                            // summeryContent.addView.
                            View view = inflater.inflate(R.layout.summery_list_row, null);

                            // Get individual views
                            TextView title = (TextView) view.findViewById(R.id.title);
                            TextView single_price = (TextView) view.findViewById(R.id.singlePrice);
                            TextView quantity = (TextView) view.findViewById(R.id.quantity);
                            TextView price = (TextView) view.findViewById(R.id.price);

                            title.setText(titleValue);

                            // Only on_sale == 1 shows new_price; any other value shows the regular
                            // price.
                            if (on_sale == 1) {
                                single_price.setText(String.valueOf(new_priceValue));
                            } else {
                                single_price.setText(String.valueOf(priceValue));
                            }

                            // The i-th returned article is paired with the i-th cart quantity. The
                            // figures are therefore right only when the server returns articles in
                            // the same order as the ids that were sent.
                            quantity.setText(String.valueOf(quantityArray.get(i)));

                            double articleTotalPrice = 0;
                            if (on_sale == 1) {
                                // For example, new_price 4.5 with quantity 2 gives a row total of
                                // 9.0.
                                articleTotalPrice = new_priceValue * quantityArray.get(i);
                            } else {
                                articleTotalPrice = priceValue * quantityArray.get(i);
                            }

                            // The sum builds up across the whole loop. The activity-level price
                            // view is set only after the loop ends.
                            orderPrice += articleTotalPrice;
                            price.setText(String.valueOf(articleTotalPrice));

                            summeryContent.addView(view);

                        }

                        // The outer class is named explicitly because the local TextView price
                        // inside the loop shadows the field of the same name.
                        ProcessOrderActivity.this.price.setText(String.valueOf(orderPrice));
                        // A fixed 12 is added to the item sum; for example, orderPrice 9.0 gives a
                        // total of 21.0.
                        totalPrice = orderPrice + 12;
                        total.setText(String.valueOf(totalPrice));

                        showOrHideProgressbar(View.GONE);
                        showOrHideContent(View.VISIBLE);

                    } catch (JSONException e) {
                        // A malformed reply hides the progress bar but leaves the content hidden,
                        // and this snackbar has no retry action.
                        e.printStackTrace();
                        showOrHideProgressbar(View.GONE);
                        Snackbar.make(mainLayout, "Došlo je do greške, molimo pokušajte ponovo", Snackbar.LENGTH_LONG).show();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network failure an indefinite snackbar stays on screen until the user
                    // taps retry. Retry shows the progress bar again and repeats download.
                    showOrHideProgressbar(View.GONE);
                    showOrHideContent(View.GONE);
                    Snackbar errorMessage = Snackbar.make(mainLayout, "Došlo je do greške, molimo provjerite Vašu internet konekciju", Snackbar.LENGTH_INDEFINITE)
                            .setAction("PONOVi", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showOrHideContent(View.GONE);
                                    showOrHideProgressbar(View.VISIBLE);
                                    download();
                                }
                            });
                    errorMessage.show();

                }
            });
            // The tag lets onDestroy cancel this request through cancelAll(this).
            request.setTag(ProcessOrderActivity.this);
            requestQueue.add(request);
        } else {
            // an empty cart has nothing to load or order
            showOrHideProgressbar(View.GONE);
        }

    }

    /**
     * With neither kind of login, it offers the two login screens. Otherwise it builds the order
     * payload from cart, asks for confirmation and then POSTs it. The cart is cleared only after
     * the server answers "success".
     */
    private void proccessOrder() {
        //Ako korisnik nije prijavljen, dialog info prijava/registracija
        if(!isUserLoggedIn && !isCompanyLoggedIn) {
            // This dialog lists the login choices from R.array.LOGIN_DIALOG_ARRAY. Picking one
            // opens that login screen on top of this activity.
            new MaterialDialog.Builder(this)
                    .title(R.string.LOGIN_DIALOG_TITLE)
                    .content(R.string.LOGIN_DIALOG_CONTENT)
                    .negativeText(R.string.drawer_close)
                    .negativeColorRes(R.color.Gray)
                    .items(R.array.LOGIN_DIALOG_ARRAY)
                    .itemsColorRes(R.color.colorPrimary)
                    .itemsColor(getResources().getColor(R.color.colorPrimary))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            //Handle the click
                            Intent intent = null;
                            // Position 0 opens the user login and position 1 opens the company
                            // login. Any other position starts nothing.
                            switch (position){
                                //Prijava za korisnike
                                case 0: {
                                    intent = new Intent(ProcessOrderActivity.this, AuthActivity.class);
                                    break;
                                }
                                //Prijava za firme
                                case 1: {
                                    intent = new Intent(ProcessOrderActivity.this, VeleprodajaAuthActivity.class);
                                    break;
                                }
                            }
                            if (intent != null) startActivity(intent);
                            return false; //true and then selects the radio button.
                        }
                    })
                    .show();
        }
        //ako je korisnik logiran
        else {
            //Ako je korisnik logiran, pravim JSONObject da mogu proslijediti u bazu
            final JSONObject cartJSONforDB = new JSONObject();
            for (int i = 0; i < cart.length(); i++) {
                try {
                    JSONObject obj = cart.getJSONObject(i);
                    int id = obj.getInt("id");
                    int quantity = obj.getInt("quantity");

                    JSONObject article = new JSONObject();
                    article.put("article_id", String.valueOf(id));
                    article.put("kolicina", String.valueOf(quantity));

                    // Keys are numbered from 1 in cart order, and all values are sent as strings.
                    cartJSONforDB.put(String.valueOf(i + 1), article);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //potvrda narudzbe
            new MaterialDialog.Builder(this)
                    .title(R.string.FINISH_ORDER_TITLE)
                    .content(R.string.FINISH_ORDER)
                    .positiveText(R.string.agree)
                    .negativeText(R.string.disagree)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                            //slanje narudžbe
                            StringRequest proccessOrderRequest = new StringRequest(StringRequest.Method.POST, URL, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    // The match is exact, so any other body, even one with extra
                                    // whitespace, shows the retry snackbar.
                                    if (response.equals("success")) {
                                        //otvori dialog za uspješnu narudžbu, zatim prebaci na početnu stranu
                                        MaterialDialog.Builder successOrder = new MaterialDialog.Builder(ProcessOrderActivity.this)
                                                .cancelable(false)
                                                .title(R.string.SUCCESS_ORDER)
                                                .content(R.string.SUCCESS_ORDER_CONTENT)
                                                .negativeText(R.string.drawer_close)
                                                .negativeColor(getResources().getColor(R.color.Gray))
                                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                                        // cancelable(false) leaves the close button as the
                                                        // only way out. That button opens MainActivity,
                                                        // clears the stored cart and finishes this screen,
                                                        // in that order.
                                                        Intent intent = new Intent(ProcessOrderActivity.this, MainActivity.class);
                                                        startActivity(intent);
                                                        //Očisti košaricu
                                                        cartManager.clearCart();
                                                        dialog.dismiss();
                                                        finish();
                                                    }
                                                });

                                        successOrder.show();

                                    } else {
                                        Snackbar.make(mainLayout, "Došlo je do greške, molimo pokušajte ponovo", Snackbar.LENGTH_LONG).show();
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Network and HTTP errors show the VolleyError's text in a
                                    // toast instead of a snackbar.
                                    Toast.makeText(ProcessOrderActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                                }
                            }) {
                                @Override
                                protected Map<String, String> getParams() {
                                    //Pravim Map koji sadrzi podatke koje zelim poslati na server
                                    Map<String, String> params = new HashMap<>();
                                    String user_type;
                                    String id;
                                    // The company account takes precedence when both flags are
                                    // true.
                                    if (isCompanyLoggedIn) {
                                        user_type = "company";
                                        id = String.valueOf(companyLocalStore.getLoggedInCompany().getId());
                                    } else {
                                        user_type = "user";
                                        id = String.valueOf(userLocalStore.getLoggedInUser().getId());
                                    }
                                    params.put("user_type", user_type);
                                    params.put("id", id);
                                    params.put("cart", cartJSONforDB.toString());
                                    return params;
                                }

                                @Override
                                public Map<String, String> getHeaders() throws AuthFailureError {
                                    HashMap<String, String> params = new HashMap<String, String>();
                                    // The declared type matches the form-encoded body that Volley
                                    // builds from getParams.
                                    params.put("Content-Type", "application/x-www-form-urlencoded");
                                    return params;
                                }
                            };
                            // Tagged like the article request so that onDestroy cancels it if the
                            // screen closes before the reply.
                            proccessOrderRequest.setTag(ProcessOrderActivity.this);
                            requestQueue.add(proccessOrderRequest);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen and returns to whatever launched it.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
