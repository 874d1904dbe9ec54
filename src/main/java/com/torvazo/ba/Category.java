/*
 * Lists the articles of one subcategory, fetched page by page from a JSON endpoint with Volley and
 * shown as cards. onCreate reads the category ids from the "DATA" intent extra. It then calls init
 * to set up views, login state and the request queue, and download to request the current page.
 * Each response appends one row per article to shopLayout and shows or hides the load-more button
 * according to has_next_page. The page number, has_next_page and userType are fields shared
 * between the click handlers and download. Tapping a card opens Article with that article's JSON,
 * and the toolbar menu offers search, cart and profile.
 */
package com.torvazo.ba;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torvazo.ba.Helpers.CompanyLocalStore;
import com.torvazo.ba.Helpers.UserLocalStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State lives in fields because the Volley callbacks and click listeners created in init and
 * download read and change it after those methods have returned.
 */
public class Category extends AppCompatActivity {

    /**
     * Parsed from the "DATA" extra in onCreate; only its four title and id fields are read.
     */
    private JSONObject data = null;
    /**
     * id is the parent category and sid the subcategory, both sent as query parameters; any field
     * not reached before a parse failure stays null.
     */
    String id = null;
    String sid = null;
    String cat = null;
    String subcat = null;
    /**
     * One-based page number sent with each request; the load-more button advances it before asking
     * for the next page.
     */
    int page = 1;
    /**
     * Set from each response's has_next_page and checked by the load-more button before it
     * downloads.
     */
    boolean has_next_page = true;
    /**
     * Sent as user_type and used to choose between the plain and the v_ price fields; init
     * switches it to company when a company is logged in.
     */
    String userType = "user";

    //global stuff
    private Toolbar toolbar;
    private RequestQueue requestQueue;
    private FloatingActionButton loadMore;

    private LinearLayout content;
    private LinearLayout shopLayout;
    private CoordinatorLayout mainLayout;
    private ProgressDialog progressDialog;

    private UserLocalStore userLocalStore;
    private CompanyLocalStore companyLocalStore;

    private boolean isUserLoggedIn;
    private boolean isCompanyLoggedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        toolbar = (Toolbar) findViewById(R.id.actionBar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing or malformed extra lands in the catch, and init and download still run with
        // whichever fields were already set.
        try {
            data = new JSONObject(getIntent().getStringExtra("DATA"));
            cat = data.getString("PARENT_TITLE");
            subcat = data.getString("TITLE");
            id = data.getString("PARENT_CAT");
            sid = data.getString("ID");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // init must come first because it creates requestQueue and progressDialog, which download
        // uses at once.
        init();
        download();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reply after this would start Glide loads for a destroyed activity.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }

    private void init(){

        userLocalStore=new UserLocalStore(this);
        companyLocalStore = new CompanyLocalStore(this);
        isUserLoggedIn = userLocalStore.isUserLoggedIn();
        isCompanyLoggedIn=companyLocalStore.isCompanyLoggedIn();
        // If both a user and a company are logged in, the company type wins.
        if(isCompanyLoggedIn){
            userType = "company";
        }

        requestQueue = Volley.newRequestQueue(this);

        mainLayout = (CoordinatorLayout)findViewById(R.id.mainLayout);
        content = (LinearLayout)findViewById(R.id.content);
        shopLayout = (LinearLayout) findViewById(R.id.shopLayout);

        // Content stays hidden until the first response has been handled.
        showOrHideContent(View.GONE);

        loadMore = (FloatingActionButton) findViewById(R.id.loadMore);
        // Stays hidden until a response reports that another page exists.
        loadMore.hide();
        loadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // page advances on every tap, but a request is sent only while the last response
                // said more pages exist; replies append rows, so earlier pages stay on screen.
                page++;
                if(has_next_page) {
                    download();
                }
            }
        });

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Podaci se učitavaju, molimo pričekajte");
        // Not cancelable, so it stays up while a request is in flight; both the success and the
        // error callbacks dismiss it.
        progressDialog.setCancelable(false);
    }

    private void showOrHideContent(int visibility){
        content.setVisibility(visibility);
    }

    /**
     * Requests the current page and appends its articles; with id 5, sid 12, page 2 and a user,
     * the query string is ?id=5&sid=12&page=2&user_type=user.
     */
    private void download(){
        String URL_DOWNLOAD = "http://shop.example/api/mobile/category.php";

        //start building url
        String url = URL_DOWNLOAD+"?id="+id+"&sid="+sid+"&page="+page+"&user_type="+userType;

        progressDialog.show();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
            Request.Method.GET,
            url,
            new JSONObject(),
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Dismissed before parsing so the dialog goes away even if the JSON below
                        // throws.
                        progressDialog.dismiss();
                        JSONArray articles = response.getJSONArray("articles");
                        // Sets the button up for the next tap: shown while more pages exist,
                        // otherwise hidden and taken out of the layout.
                        has_next_page = response.getBoolean("has_next_page");
                        if(has_next_page){
                            loadMore.show();
                        } else {
                            loadMore.hide();
                            loadMore.setVisibility(View.GONE);
                        }
                        // Each article becomes one inflated shop_row, appended to shopLayout in
                        // the order the server sent them; an empty array adds nothing.
                        for(int i = 0; i < articles.length(); i++){

                            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View view = layoutInflater.inflate(R.layout.shop_row,null);

                            final JSONObject article = articles.getJSONObject(i);
                            String article_title = article.getString("title");
                            // Prices arrive as strings and get the KM suffix, so 49.90 becomes
                            // 49.90 KM; on_sale and v_on_sale are read as ints to choose between
                            // the regular and the new price.
                            String article_price = article.getString("price")+" KM";
                            int on_sale = article.getInt("on_sale");
                            String article_new_price = article.getString("new_price")+" KM";
                            String v_article_price = article.getString("v_price")+" KM";
                            int v_on_sale = article.getInt("v_on_sale");
                            String v_article_new_price = article.getString("v_new_price")+" KM";
                            String images = article.getString("images");
                            // The images field is used as a path under the uploads folder.
                            String images_url = "http://www.shop.example/uploads/"+images;
                            CardView card = (CardView) view.findViewById(R.id.card);
                            final ImageView image = (ImageView) view.findViewById(R.id.image);
                            TextView title = (TextView) view.findViewById(R.id.title);
                            TextView price = (TextView) view.findViewById(R.id.price);
                            final ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.progressBar);

                            // The row's spinner is hidden and the image shown only once Glide has
                            // the picture; both callbacks return false so Glide's own handling
                            // still runs, and on failure the spinner stays.
                            Glide.with(Category.this).load(images_url).fitCenter().crossFade().listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    image.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                    return false;
                                }
                            }).into(image);

                            title.setText(article_title);
                            // Users see price or new_price, companies see v_price or v_new_price;
                            // an on_sale value other than 0 or 1 leaves the price view as it was
                            // inflated.
                            if(userType == "user") {
                                if (on_sale == 0) {
                                    price.setText(article_price);
                                } else if (on_sale == 1) {
                                    price.setText(article_new_price);
                                }
                            } else {
                                if(v_on_sale == 0){
                                    price.setText(v_article_price);
                                } else if(v_on_sale == 1) {
                                    price.setText(v_article_new_price);
                                }
                            }

                            // The click passes the whole article JSON to Article under the same
                            // DATA key that this screen reads.
                            card.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Category.this,Article.class);
                                    i.putExtra("DATA",article.toString());
                                    startActivity(i);
                                }
                            });

                            // Rows are added with no parent layout params at inflation, so they
                            // take shopLayout's defaults.
                            shopLayout.addView(view);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs even after a parse error, so rows added before the failure stay
                    // visible.
                    showOrHideContent(View.VISIBLE);

                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    // Load more would skip the failed page: only the retry asks for it again.
                    loadMore.hide();
                // The Snackbar stays until the user acts on it; PONOVI calls download again with
                // page unchanged.
                Snackbar errorMessage = Snackbar.make(mainLayout,"Došlo je do greške, molimo provjerite Vašu internet konekciju",Snackbar.LENGTH_INDEFINITE).setAction("PONOVI", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        download();
                    }
                });
                errorMessage.show();
                }
        });

        // Tagging with the activity lets onDestroy cancel every request this screen queued.
        jsonObjectRequest.setTag(this);
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setIconifiedByDefault(false);
        // With the field kept open by setIconifiedByDefault(false), the magnifier icon is
        // collapsed to zero width and given no drawable.
        ImageView v = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        v.setAdjustViewBounds(true);
        v.setMaxWidth(0);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        v.setImageDrawable(null);
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.LightGray3));
        searchEditText.setHintTextColor(getResources().getColor(R.color.LightGray3));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // The profile entry is made visible only for a logged-in user or company.
        if(isUserLoggedIn || isCompanyLoggedIn){
            MenuItem profile = menu.findItem(R.id.profile);
            profile.setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i = null;
        switch (item.getItemId()){
            // Up navigation just finishes, returning to whatever started this screen.
            case android.R.id.home:
                finish();
                break;
            case R.id.cart:
                i = new Intent(this,CartActivity.class);
                startActivity(i);
                break;
            case R.id.profile:
                if(isUserLoggedIn) {
                    i = new Intent(this, ProfileActivity.class);
                }
                // Checked after the user case, so when both stores report a login the company
                // screen opens.
                if(isCompanyLoggedIn){
                    i = new Intent(this, CompanyActivity.class);
                }
                startActivity(i);
                break;
        }
        // The superclass result is returned for every item, handled or not.
        return super.onOptionsItemSelected(item);
    }
}
