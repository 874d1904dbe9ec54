/*
 * Shows one shop article passed in as JSON through the launching Intent's "DATA" extra and lets
 * the user add a chosen quantity of it to the cart. onCreate binds the views in init and then
 * fills them in download, which parses the extra, starts the Glide image load and sets the title,
 * price and description. The add-to-cart button starts hidden and is shown only after every field
 * read in download has parsed, so a bad extra leaves nothing to add. onClick serves the plus,
 * minus and add buttons, reading the quantity field each time and handing the article id and count
 * to CartManager.
 */
package com.torvazo.ba;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torvazo.ba.Helpers.CartManager;
import com.torvazo.ba.Helpers.SPManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Article extends AppCompatActivity implements View.OnClickListener {

    private Button plus, minus;
    private ImageView image;
    private TextView price, description;
    private EditText quantity;
    private FloatingActionButton addToCart;
    /**
     * Article id taken from the extra; it stays 0 if parsing fails before the id is read, and it
     * is the id that storeArticle receives.
     */
    private int ID = 0;

    // Activity Layout
    private CoordinatorLayout mainLayout;
    private Toolbar toolbar;

    // App Bar Layout
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View gradient_title;

    private SPManager spManager;
    private CartManager cartManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);

        // init must run first, since download writes into the views that init looks up.
        init();
        download();
    }

    private void init()
    {
        cartManager = new CartManager(this);
        spManager = new SPManager();
        appBarLayout = (AppBarLayout)findViewById(R.id.app_bar_layout);
        // The header starts collapsed and is expanded only once the image has loaded, so it never
        // opens onto an empty image area.
        appBarLayout.setExpanded(false);

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.ArtcileActionBarCollapsedText);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ArticleActionBarExpandedText);

        toolbar = (Toolbar)findViewById(R.id.actionBar);
        // A transparent toolbar background lets the collapsing header image show through it.
        toolbar.getBackground().setAlpha(0);
        setSupportActionBar(toolbar);
        gradient_title = findViewById(R.id.gradient_title);
        // The gradient stays hidden until onResourceReady reveals it together with the image.
        gradient_title.setVisibility(View.INVISIBLE);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mainLayout = (CoordinatorLayout)findViewById(R.id.mainLayout);
        image = (ImageView)findViewById(R.id.image);
        price = (TextView)findViewById(R.id.price);
        description = (TextView)findViewById(R.id.description);
        addToCart = (FloatingActionButton) findViewById(R.id.addToCart);
        // Hidden until download has read every field, so a JSONException leaves it hidden and the
        // article cannot be added.
        addToCart.hide();
        addToCart.setOnClickListener(this);
        quantity = (EditText)findViewById(R.id.quantity);
        plus = (Button)findViewById(R.id.plus);
        minus = (Button)findViewById(R.id.minus);
        plus.setOnClickListener(this);
        minus.setOnClickListener(this);
    }

    private void download()
    {
        try {
            // A string that is not a JSON object throws JSONException here, which the catch below
            // handles, leaving the views unfilled.
            JSONObject data = new JSONObject(getIntent().getStringExtra("DATA"));

            String baseURL = "http://www.shop.example/uploads/";

            ID = data.getInt("id");

            String imageURL = data.getString("images");
            String article_title = data.getString("title");
            String article_price = data.getString("price");
            // The stock value is not kept, but a missing or non-integer stock still throws here
            // and skips showing the add button.
            data.getInt("stock");
            String article_description = data.getString("description");

            addToCart.show();

            // The image URL is the upload base plus the "images" value; both listener callbacks
            // return false so Glide still applies its own result handling.
            Glide.with(this)
                    .load(baseURL+imageURL)
                    .crossFade()
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Only a successful load reveals the image and gradient and expands
                            // the header; a failed load leaves the header collapsed.
                            image.setVisibility(View.VISIBLE);
                            gradient_title.setVisibility(View.VISIBLE);
                            appBarLayout.setExpanded(true);
                            return false;
                        }
                    })
                    .into(image);

            collapsingToolbarLayout.setTitle(article_title);
            // The price string is shown as received with a " KM" suffix, so "12.50" becomes "12.50
            // KM".
            price.setText(article_price+" KM");
            description.setText(article_description);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation closes this screen; the call still falls through to the superclass
                // handler afterwards.
                this.finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // An empty field counts as 0, so plus then shows 1 and minus shows 0.
        int current = 0;
        if(!quantity.getText().toString().trim().isEmpty())
            current = Integer.parseInt(quantity.getText().toString().trim());

        switch(v.getId()) {
            case R.id.minus:
                // Minus never lowers the count below 1: 3 becomes 2, while 1 stays 1.
                if (current>1)
                    current -=1;
                quantity.setText(""+current);
                break;

            case R.id.plus:
                current +=1;
                quantity.setText(""+current);
                break;

            case R.id.addToCart:
                // A count below 1, including an empty field, is rejected with a toast and nothing
                // is stored.
                if (current < 1) {
                    Toast.makeText(this, "Molimo unesite količinu", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The value currently in the field is what is passed, together with the id read in
                // download.
                cartManager.storeArticle(ID, current);

                Snackbar success = Snackbar.make(mainLayout, "Artikal je uspiješno dodan u korpu", Snackbar.LENGTH_SHORT);
                success.show();
                break;
        }
    }

}
