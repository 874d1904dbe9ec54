/*
 * Lists the stored cart, fetches each article's current details from the server and keeps a
 * running total in the collapsing toolbar title. init reads the cart JSON from CartManager and
 * shows the empty-cart screen when there is nothing in it. download then joins the ids into one
 * GET request, and its reply inflates one row per returned article. Each row's minus, plus and
 * remove handlers adjust priceSum by the row's effective price and write the change back through
 * CartManager, addressing entries by their current position in cartIds. The company-login flag,
 * read once in init, decides both which price fields are used and where the start-shopping button
 * leads.
 */
package com.torvazo.ba;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.torvazo.ba.Helpers.CartManager;
import com.torvazo.ba.Helpers.CompanyLocalStore;
import com.torvazo.ba.Helpers.SPManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartActivity extends AppCompatActivity {

    // Server
    private RequestQueue requestQueue;
    /**
     * download appends a comma-separated id list to this, e.g. "...articles.php?id=5,9".
     */
    private String URL = "http://shop.example/api/mobile/articles.php?id=";
    /**
     * Base for row images; each article's "images" value is appended to it.
     */
    private String UPLOAD_DIR = "http://shop.example/uploads/";

    // Layout
    private CoordinatorLayout mainLayout;
    private LinearLayout cartLayout, cartContentLayout;
    private RelativeLayout progressBarLayout;
    private LinearLayout emptyCart;
    private Button startShopping;

    // App Bar Layout
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;

    // Helpers
    private SPManager spManager;
    private CartManager cartManager;
    private CompanyLocalStore companyLocalStore;

    /**
     * idArray and quantityArray are filled in stored-cart order by download; their i-th entries
     * pair with the i-th article in the server reply.
     */
    private List<Integer> idArray = new ArrayList<>();
    private List<Integer> quantityArray = new ArrayList<>();
    // Ids in the stored cart's order: a removal shifts the positions that updateArticle takes
    private List<Integer> cartIds = new ArrayList<>();
    /**
     * Parsed stored cart, set in init; it is replaced with an empty array when the cart is found
     * empty, whether at start or after the last removal.
     */
    private JSONArray cart = null;
    /**
     * Running total in the chosen price set: each row adds quantity times its price when built,
     * and the row buttons then add or subtract single units.
     */
    private double priceSum = 0.0;
    /**
     * Read once in init, so a login change while this screen is open is not picked up.
     */
    private boolean isCompanyLoggedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        // download relies on cart having been set by init and returns at once when it is empty.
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

    private void init()
    {
        requestQueue = Volley.newRequestQueue(this);
        spManager = new SPManager();
        cartManager = new CartManager(this);
        companyLocalStore = new CompanyLocalStore(this);
        isCompanyLoggedIn = companyLocalStore.isCompanyLoggedIn();

        mainLayout = (CoordinatorLayout)findViewById(R.id.main_content);
        cartLayout = (LinearLayout)findViewById(R.id.cartLayout);
        cartContentLayout = (LinearLayout)findViewById(R.id.cartContentLayout);
        emptyCart = (LinearLayout)findViewById(R.id.emptyCart);
        progressBarLayout = (RelativeLayout)findViewById(R.id.progressBar);

        // All three panels start hidden; init or download then reveals the one that fits.
        showOrHideContent(View.GONE);
        showOrHideEmptyCart(View.GONE);
        showOrHideProgressBar(View.GONE);

        appBarLayout = (AppBarLayout)findViewById(R.id.app_bar_layout);
        appBarLayout.setExpanded(false);

        toolbar = (Toolbar)findViewById(R.id.actionBar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbar);

        startShopping = (Button)findViewById(R.id.startShopping);
        startShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = null;

                // Company users are sent to the wholesale screen, all others to the shop home.
                if(isCompanyLoggedIn)
                    i = new Intent(CartActivity.this, VeleprodajaActivity.class);
                else
                    i = new Intent(CartActivity.this, ShopHome.class);

                if(i != null)
                    startActivity(i);
            }
        });

        FloatingActionButton proccessOrder = (FloatingActionButton) findViewById(R.id.proccessOrder);
        proccessOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CartActivity.this, ProcessOrderActivity.class);
                startActivity(i);
            }
        });

        // Both an empty string and "[]" count as an empty cart and lead straight to the empty-cart
        // screen.
        String cartContent = cartManager.getArticlesInCart();

        if(!cartContent.isEmpty() && !cartContent.equals("[]"))
        {
            try {
                cart = new JSONArray(cartContent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            cart = new JSONArray();
            showOrHideContent(View.GONE);
            showOrHideProgressBar(View.GONE);
            showOrHideEmptyCart(View.VISIBLE);

            collapsingToolbarLayout.setTitle("Korpa");
            appBarLayout.setExpanded(false);
        }
    }

    private void showOrHideContent(int value)
    {
        // Content visibility covers both the outer cart layout and the row container.
        cartLayout.setVisibility(value);
        cartContentLayout.setVisibility(value);
    }

    private void showOrHideEmptyCart(int value)
    {
        emptyCart.setVisibility(value);
    }

    private void showOrHideProgressBar(int value)
    {
        progressBarLayout.setVisibility(value);
    }

    private void setPriceValues()
    {
        // Quantities 2 and 1 at prices 12.5 and 4.0 give priceSum 29.0, shown as "Ukupno: 29.0
        // KM".
        String totalText = "Ukupno: "+String.valueOf(priceSum)+" KM";
        collapsingToolbarLayout.setTitle(totalText);
        // Cart-specific title styles replace the defaults once a total is shown.
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.cartExpanded);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CartCollapsed);
    }

    private void download()
    {
        // Nothing to fetch for an empty cart; init has already shown the empty screen.
        if(cart.length() == 0)
            return;

        showOrHideContent(View.GONE);
        showOrHideEmptyCart(View.GONE);
        // Only the progress bar is visible while the request is in flight.
        showOrHideProgressBar(View.VISIBLE);

        cartLayout.setVisibility(View.GONE);
        cartContentLayout.setVisibility(View.GONE);
        emptyCart.setVisibility(View.GONE);

        // For a cart of ids 5 and 9 this builds "5,9": each id gets a trailing comma except the
        // last.
        String ids = "";

        // Spoji sve ID-ve artikala u jedan string koji cemo
        // poslati PHP skripti
        for(int i = 0; i < cart.length(); ++i)
        {
            try {
                // An entry that fails to parse is skipped, so it is added neither to the lists nor
                // to the id string.
                JSONObject obj = cart.getJSONObject(i);

                int id = obj.getInt("id");
                int quantity = obj.getInt("quantity");

                // Stavi odabrane artikle i njihovu
                // kolicinu u listu
                idArray.add(id);
                quantityArray.add(quantity);
                cartIds.add(id);

                // Nadodaj je na konacni niz
                if(i != cart.length() - 1)
                    ids += id+",";
                else
                    ids += id;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        String finalURL = URL+ids;

        // A GET request with an empty JSON body; the reply and error handlers both run on the main
        // thread.
        JsonObjectRequest request = new JsonObjectRequest( Request.Method.GET, finalURL, new JSONObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try
                {
                    // "articles" is an array of arrays, and each row uses the first object of its
                    // inner array.
                    JSONArray articles = response.getJSONArray("articles");

                    for(int i = 0; i < articles.length(); ++i)
                    {
                        JSONObject article = articles.getJSONArray(i).getJSONObject(0);

                        final String titleValue = article.getString("title");
                        final double priceValue;
                        final int on_saleValue;
                        final double new_priceValue;

                        // Company users get the "v_"-prefixed price, sale flag and sale price;
                        // everyone else gets the plain fields.
                        if(isCompanyLoggedIn)
                        {
                            priceValue = article.getDouble("v_price");
                            on_saleValue = article.getInt("v_on_sale");
                            new_priceValue = article.getDouble("v_new_price");
                        } else {
                            priceValue = article.getDouble("price");
                            on_saleValue = article.getInt("on_sale");
                            new_priceValue = article.getDouble("new_price");
                        }

                        final String imageValue = article.getString("images");

                        // Kreiraj LayoutInflater
                        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

                        // Uzmi Layout od jednog articla iz liste
                        final View view = inflater.inflate(R.layout.cart_list_item, null);

                        // Inicijaliziraj elemente jednog artikla
                        final ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
                        final ImageView image = (ImageView)view.findViewById(R.id.image);
                        final TextView title = (TextView)view.findViewById(R.id.title);
                        final TextView price = (TextView)view.findViewById(R.id.price);
                        final EditText quantity = (EditText)view.findViewById(R.id.quantity);
                        final Button minus = (Button)view.findViewById(R.id.minus);
                        final Button plus = (Button)view.findViewById(R.id.plus);
                        final Button remove = (Button)view.findViewById(R.id.remove);

                        // Each row shows its own spinner until the image is ready; a failed load
                        // leaves the spinner showing.
                        Glide.with(CartActivity.this)
                                .load(UPLOAD_DIR + imageValue)
                                .crossFade()
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        image.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.INVISIBLE);
                                        return false;
                                    }
                                }).into(image);

                        title.setText(titleValue);

                        // A sale flag of 1 selects new_price for both the shown price and the
                        // total, e.g. quantity 3 at new_price 4.5 adds 13.5.
                        if(on_saleValue == 1) {
                            priceSum += quantityArray.get(i) * new_priceValue;
                            price.setText(String.valueOf(new_priceValue)+" KM");
                        } else {
                            priceSum += quantityArray.get(i) * priceValue;
                            price.setText(String.valueOf(priceValue)+" KM");
                        }

                        quantity.setText(String.valueOf(quantityArray.get(i)));


                        // Copy of the loop index for the listeners; it keeps pointing into
                        // idArray, which removals never change.
                        final int capturedIndex = i;


                        minus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int qty = 0;
                                if(!quantity.getText().toString().trim().isEmpty())
                                    qty = Integer.parseInt(quantity.getText().toString().trim());

                                // The total drops by one unit only when the count was above 1, so
                                // 2 becomes 1 and takes one price off, while 1 stays 1 and the
                                // total is unchanged.
                                if (qty>1)
                                {
                                    qty -=1;

                                    if(on_saleValue == 1)
                                        priceSum -= new_priceValue;
                                    else
                                        priceSum -= priceValue;

                                    collapsingToolbarLayout.setTitle("Ukupno: "+String.valueOf(priceSum)+" KM");
                                }
                                // An empty field reads as 0, which is written back and stored as
                                // the quantity.
                                quantity.setText(String.valueOf(qty));

                                // The id's current position in cartIds is the stored index: ids
                                // [5, 9, 12] become [5, 12] after removing 9, so a change to 12 is
                                // written at position 1.
                                cartManager.updateArticle(cartIds.indexOf(idArray.get(capturedIndex)), qty);
                            }
                        });

                        plus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int qty = 0;
                                if(!quantity.getText().toString().trim().isEmpty())
                                    qty = Integer.parseInt(quantity.getText().toString().trim());

                                qty +=1;
                                quantity.setText(""+qty);

                                // The stored count is updated before the total, using the same
                                // position lookup as minus.
                                cartManager.updateArticle(cartIds.indexOf(idArray.get(capturedIndex)), qty);

                                if(on_saleValue == 1)
                                    priceSum += new_priceValue;
                                else
                                    priceSum += priceValue;

                                collapsingToolbarLayout.setTitle("Ukupno: "+String.valueOf(priceSum)+" KM");
                            }
                        });

                        remove.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int qty = 0;
                                if(!quantity.getText().toString().trim().isEmpty())
                                    qty = Integer.parseInt(quantity.getText().toString().trim());

                                // The row's whole contribution is taken off using the quantity
                                // currently shown in its field.
                                if(on_saleValue == 1)
                                    priceSum -= (qty)*new_priceValue;
                                else
                                    priceSum -= (qty)*priceValue;

                                collapsingToolbarLayout.setTitle("Ukupno: "+String.valueOf(priceSum)+" KM");

                                // The row is only hidden, not detached, so it stays in
                                // cartContentLayout.
                                view.setVisibility(View.GONE);
                                cartManager.removeArticle(idArray.get(capturedIndex));
                                // Passing the Integer selects remove(Object), which drops that id
                                // value rather than the element at that index.
                                cartIds.remove(idArray.get(capturedIndex));

                                // Storage is read again to decide whether this removal emptied the
                                // cart.
                                String new_cart_content = cartManager.getArticlesInCart();

                                if(new_cart_content.isEmpty() || new_cart_content.equals("[]"))
                                {
                                    cart = new JSONArray();

                                    showOrHideContent(View.GONE);
                                    showOrHideProgressBar(View.GONE);
                                    showOrHideEmptyCart(View.VISIBLE);
                                }
                            }
                        });

                        // Dodaj cijeli view (artikal) u glavni Layout
                        cartContentLayout.addView(view);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The total title is set once after all rows are built; later row clicks rewrite
                // it directly.
                setPriceValues();

                showOrHideEmptyCart(View.GONE);
                showOrHideProgressBar(View.GONE);
                showOrHideContent(View.VISIBLE);
                // Expanding the header shows the total in its larger expanded style.
                appBarLayout.setExpanded(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure all three panels are hidden, leaving only the Snackbar with its retry
                // action.
                showOrHideContent(View.GONE);
                showOrHideProgressBar(View.GONE);
                showOrHideEmptyCart(View.GONE);
                Snackbar errorMessage = Snackbar.make(mainLayout, "Došlo je do greške, molimo provjerite Vašu internet konekciju", Snackbar.LENGTH_INDEFINITE)
                        .setAction("PONOVI", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry runs download again on the cart that init loaded.
                                download();
                            }
                        });

                errorMessage.show();
            }
        });

        // The tag lets onDestroy cancel this request through cancelAll(this).
        request.setTag(this);
        requestQueue.add(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation closes the cart; the superclass handler still runs afterwards.
                this.finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

}
