/*
 * Downloads the wholesale article list and adds one shop_row card per article to
 * veleprodajaLayout. Each card shows the title, a price picked by the on_sale flag, and an image
 * that Glide loads. Tapping a card opens the Article activity with that article's JSON. The queue
 * lifecycle follows the category fragment: it is made in onCreate, its tagged requests are
 * cancelled in onDestroyView, and it is stopped in onDestroy. A network error offers a retry
 * through a Snackbar, while a parse error is only logged.
 */
package com.torvazo.ba.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.torvazo.ba.Article;
import com.torvazo.ba.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VeleprodajaHome extends Fragment {
    private CoordinatorLayout coordinatorLayout;
    private ProgressDialog loadingDialog;

    /**
     * Endpoint for the whole article list; one GET returns every card.
     */
    private static final String URL = "http://www.shop.example/api/mobile/veleprodaja.php";
    private RequestQueue requestQueue;
    private LinearLayout veleprodajaLayout;
    private LinearLayout ponudaLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Made once per fragment, so a view made again reuses it.
        requestQueue = Volley.newRequestQueue(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_veleprodaja_home, container, false);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        veleprodajaLayout = (LinearLayout) view.findViewById(R.id.veleprodajaLayout);
        ponudaLayout = (LinearLayout) view.findViewById(R.id.ponudaLayout);

        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setMessage("Podaci se ucitavaju. Molimo pričekajte...");
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCancelable(false);

        // Loaded for each view: onCreateView runs again, without onCreate, when the view is made again.
        download();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The replies fill this view, and getActivity() is null once the fragment is gone.
        requestQueue.cancelAll(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    private void download(){
        // The reply arrives on the main thread, and each element of "articles" becomes one card,
        // in array order.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, URL, new JSONObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray articles = response.getJSONArray("articles");

                    for(int i = 0; i < articles.length(); i++){
                        // getActivity() is used here, on each pass, for the inflater, Glide and
                        // the click Intent. Cancelling in onDestroyView keeps this handler from
                        // running after the view is gone.
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // Inflated with no parent and attached by addView at the end of the pass;
                        // until then, the fields found below belong to this card only.
                        View view = inflater.inflate(R.layout.shop_row, null);

                        // Declared final so the click listener can capture this exact article.
                        final JSONObject article = articles.getJSONObject(i);
                        String article_title = article.getString("title");
                        // The currency suffix is added here, so both price strings are ready to
                        // display.
                        String article_price = article.getString("price") + " KM";
                        // getInt, and every getString below, throws if its field is absent. That
                        // aborts the whole loop, keeping the cards already added and dropping the
                        // rest. new_price must be present even when on_sale is 0.
                        int on_sale = article.getInt("on_sale");
                        String  article_new_price = article.getString("new_price") + " KM";
                        String images = article.getString("images");
                        // The image path is built by appending the article's images field to the
                        // uploads folder.
                        String images_url = "http://www.shop.example/uploads/" + images;

                        CardView card = (CardView) view.findViewById(R.id.card);
                        final ImageView image = (ImageView) view.findViewById(R.id.image);
                        final TextView title = (TextView) view.findViewById(R.id.title);
                        TextView price = (TextView) view.findViewById(R.id.price);
                        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

                        // Glide loads the image into this card's ImageView. The progress bar is
                        // swapped for the image only once the resource is ready.
                        Glide.with(getActivity())
                                .load(images_url)
                                .fitCenter()
                                .crossFade()
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        // Returning false lets Glide handle the failure itself;
                                        // the progress bar stays visible, since only
                                        // onResourceReady hides it.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        image.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.GONE);
                                        // Returning false lets Glide still put the drawable into
                                        // the image view.
                                        return false;
                                    }
                                })
                                .into(image);

                        title.setText(article_title);

                        // For example, with price "20", new_price "15" and on_sale 1, the card
                        // shows "15 KM". Any value other than 0 or 1 leaves the price text as the
                        // layout set it.
                        if(on_sale == 0){
                            price.setText(article_price);
                        }else if(on_sale == 1){
                            price.setText(article_new_price);
                        }

                        card.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), Article.class);
                                // The whole article travels as one JSON string under "DATA", so
                                // Article gets every field the server sent.
                                intent.putExtra("DATA", article.toString());
                                startActivity(intent);
                            }
                        });

                        // Cards are only ever appended. Each onCreateView inflates a fresh, empty
                        // layout, so cards from an earlier view don't pile up here.
                        veleprodajaLayout.addView(view);
                    }
                }catch (JSONException e){
                    // Unlike the network error path, nothing is shown to the user; the cards added
                    // before the failure stay on screen.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stays up until dismissed; the retry calls download again with a new, tagged
                // request.
                Snackbar errorMessage = Snackbar.make(coordinatorLayout, "Došlo je do greške, molimo provjerite internet konekciju", Snackbar.LENGTH_INDEFINITE)
                        .setAction("PONOVI", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                download();
                            }
                        });

                errorMessage.show();
            }
        });
        // Lets cancelAll(this) in onDestroyView find this request and any retry.
        request.setTag(this);
        requestQueue.add(request);
    }
}
