/*
 * Shows the home screen: a rotating image slider, a list of shop article cards loaded from a web
 * service, and fixed cards that open other screens. onCreate makes one Volley request queue for
 * the fragment's lifetime. Each onCreateView inflates the layout, shows a blocking loading dialog,
 * sets up the slider and click handlers, and calls download. download issues a single GET whose
 * reply fills the slider and the article list, then dismisses the dialog and reveals the offer
 * section; a failure instead shows a snackbar whose action calls download again. Requests carry
 * the fragment as their tag so onDestroyView can cancel any still pending, and onDestroy stops the
 * queue.
 */
package com.torvazo.ba.Fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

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
import com.torvazo.ba.ClixxPixBooks;
import com.torvazo.ba.PhotoBooks;
import com.torvazo.ba.PhotoPrinting;
import com.torvazo.ba.R;
import com.torvazo.ba.ShopHome;
import com.torvazo.ba.StoreServices;
import com.torvazo.ba.Weddings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityHome extends Fragment implements View.OnClickListener {

    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    /**
     * Prefix joined directly to the file names in the reply, so a slider entry of "a.jpg" is
     * loaded from this folder plus "a.jpg". It must keep its trailing slash.
     */
    private static final String UPLOAD_DIR = "http://www.studio.example/uploads/";

    private CoordinatorLayout coordinatorLayout;
    private LinearLayout ponudaLayout, shopLayout;
    private ViewFlipper sliderFlipper;
    private Button goToShop;
    private CardView shopBtn, photoprintBtn, photobooksBtn, clixxpixBtn, weddingsBtn, storeServices;

    private RequestQueue requestQueue;
    private ProgressDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Made here rather than in onCreateView so one queue serves every view the fragment
        // creates. It is stopped only in onDestroy.
        requestQueue = Volley.newRequestQueue(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main_home, container, false);

        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coLayout);
        ponudaLayout = (LinearLayout) view.findViewById(R.id.ponudaLayout);
        shopLayout = (LinearLayout) view.findViewById(R.id.shopLayout);

        // Not cancelable, so the user cannot close it with the back key or by tapping outside.
        // Only the response or error handler in download dismisses it.
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setMessage("Podaci se ucitavaju. Molimo pričekajte...");
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        sliderFlipper = (ViewFlipper) view.findViewById(R.id.sliderFlipper);
        sliderFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_right));
        sliderFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_left));
        // With auto start the flipper begins flipping once attached to a window, changing slide
        // every 4000 ms, which is 4 seconds. startFlipping is called again after the slides
        // arrive.
        sliderFlipper.setAutoStart(true);
        sliderFlipper.setFlipInterval(4000);

        shopBtn = (CardView) view.findViewById(R.id.shop);
        photoprintBtn = (CardView) view.findViewById(R.id.photo_printing);
        photobooksBtn = (CardView) view.findViewById(R.id.photobooks);
        clixxpixBtn = (CardView) view.findViewById(R.id.clixx_pix);
        weddingsBtn = (CardView) view.findViewById(R.id.weddings);
        storeServices = (CardView) view.findViewById(R.id.storeServices);

        shopBtn.setOnClickListener(this);
        photoprintBtn.setOnClickListener(this);
        photobooksBtn.setOnClickListener(this);
        clixxpixBtn.setOnClickListener(this);
        weddingsBtn.setOnClickListener(this);
        storeServices.setOnClickListener(this);

        goToShop = (Button) view.findViewById(R.id.goToShop);
        goToShop.setOnClickListener(this);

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
        // Stops the queue's dispatch threads once the fragment itself is destroyed. Requests tied
        // to the view were already cancelled in onDestroyView.
        requestQueue.stop();
    }


    private void download(){
        String url = "http://www.studio.example/api/mobile/mainActivity.php";

        // Volley runs the listener below on the main thread, so it may add views directly. It
        // reads two arrays from the reply: "slider" holds image file names and "articles" holds
        // article objects. If either array is missing, it throws before any view is added.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET ,url,new JSONObject(),new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray slider = response.getJSONArray("slider");
                    JSONArray articles = response.getJSONArray("articles");

                    for (int i=0; i<slider.length(); i++){

                        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                        // Each slide gets its own inflated row, whose progress bar is hidden once
                        // its image is ready.
                        View view = mInflater.inflate(R.layout.slider_row, null);
                        final ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
                        final ImageView image = (ImageView) view.findViewById(R.id.slideImage);
                        // Both listener methods return false, so Glide still puts the image, or
                        // handles the failure, in the target itself. The listeners only switch
                        // visibility.
                        Glide.with(getActivity()).load(UPLOAD_DIR + slider.getString(i)).crossFade().listener(new RequestListener<String, GlideDrawable>() {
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
                        sliderFlipper.addView(view);
                    }

                    for (int j=0; j<articles.length(); j++){
                        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                        // Cards are appended to shopLayout in the order of the articles array.
                        View view = mInflater.inflate(R.layout.shop_row, null);

                        final JSONObject article = articles.getJSONObject(j);
                        String article_title = article.getString("title");
                        // Prices get a currency suffix, so a price of "25" shows as "25 KM".
                        String article_price = article.getString("price") + " KM";
                        // A missing key or a non-numeric on_sale throws a JSONException, which
                        // jumps to the catch below. Cards already added stay, while the remaining
                        // articles, the dialog dismissal and the start of flipping are skipped.
                        int on_sale = article.getInt("on_sale");
                        String article_new_price = article.getString("new_price") + " KM";
                        String images = article.getString("images");
                        String images_url = UPLOAD_DIR + images;

                        CardView card = (CardView) view.findViewById(R.id.card);
                        final ImageView image = (ImageView) view.findViewById(R.id.image);
                        TextView title = (TextView) view.findViewById(R.id.title);
                        TextView price = (TextView) view.findViewById(R.id.price);
                        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                        // The image stays hidden behind the spinner until Glide reports it ready.
                        // If loading fails, onException changes nothing and the spinner keeps
                        // showing.
                        image.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(images_url).fitCenter().crossFade().listener(new RequestListener<String, GlideDrawable>() {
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
                        // on_sale 0 shows the regular price and 1 shows the new price. Any other
                        // value leaves the price text as the layout defines it.
                        if (on_sale == 0)
                            price.setText(article_price);
                        else if (on_sale == 1){
                            price.setText(article_new_price);
                        }

                        card.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent( getActivity(), Article.class);
                                // The whole article object travels as its JSON text under the key
                                // DATA, captured by the final variable for this card.
                                intent.putExtra("DATA", article.toString());
                                startActivity(intent);
                            }
                        });

                        shopLayout.addView(view);
                    }

                    // Reached only when every slide and article has been built without an
                    // exception.
                    loadingDialog.dismiss();
                    ponudaLayout.setVisibility(View.VISIBLE);
                    sliderFlipper.startFlipping();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                // INVISIBLE hides the offer section but keeps its space in the layout.
                ponudaLayout.setVisibility(View.INVISIBLE);

                // LENGTH_INDEFINITE keeps the message shown until its action is used or it is
                // dismissed another way. The PONOVI action reissues the whole request without
                // showing the loading dialog again.
                Snackbar internetError = Snackbar.make(coordinatorLayout, "Povezivanje neuspješno. Molimo provjerite internet konekciju.",
                        Snackbar.LENGTH_INDEFINITE).setAction("PONOVI", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       download();
                    }
                });
                internetError.show();
            }
        });
        // Tagging with the fragment lets cancelAll(this) in onDestroyView find this request;
        // without the tag, that call would not match it.
        jsonObjectRequest.setTag(this);
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onClick(View v) {
        // These ids match the cards and the button registered in onCreateView, and each one opens its
        // screen.
        switch (v.getId()){
            // The shop card and the goToShop button open the same screen, so the first case falls
            // through into the second.
            case R.id.goToShop:
            case R.id.shop:
                Intent intent = new Intent(getActivity(), ShopHome.class);
                startActivity(intent);
                break;
            case R.id.storeServices:
                Intent intent1 = new Intent(getActivity(), StoreServices.class);
                startActivity(intent1);
                break;
            case R.id.photo_printing:
                Intent intent2 = new Intent(getActivity(), PhotoPrinting.class);
                startActivity(intent2);
                break;
            case R.id.photobooks:
                Intent intent3 = new Intent(getActivity(), PhotoBooks.class);
                startActivity(intent3);
                break;
            case R.id.clixx_pix:
                Intent intent4 = new Intent(getActivity(), ClixxPixBooks.class);
                startActivity(intent4);
                break;
            case R.id.weddings:
                Intent intent5 = new Intent(getActivity(), Weddings.class);
                startActivity(intent5);
                break;
        }
    }
}
