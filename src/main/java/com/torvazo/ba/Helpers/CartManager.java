/*
 * Keeps a shopping cart as one JSON array of {id, quantity} objects, stored as a string through
 * SPManager under the key CART_NAME. The key is "cart", or "v_cart" when a company is logged in at
 * construction time, so retail and wholesale carts stay apart. Each change reads the whole string
 * through getArticlesInCart, parses it, edits it, and writes the whole array back. An empty string
 * stands for an empty cart, and clearCart writes exactly that.
 */
package com.torvazo.ba.Helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartManager {
    private Context context;
    /**
     * Default key for a retail cart; the constructor may switch it once.
     */
    private String CART_NAME = "cart";
    private boolean isCompanyLoggedIn = false;
    private CompanyLocalStore companyLocalStore;

    private SharedPreferences cart;
    private SPManager spManager;
    /**
     * Only storeArticle uses this; it tells that method whether a matching id was found.
     */
    boolean add_new = true;
    public CartManager(Context context) {
        companyLocalStore = new CompanyLocalStore(context);
        isCompanyLoggedIn = companyLocalStore.isCompanyLoggedIn();

        // Read once, so a login or logout after this instance is made does not change which cart
        // it edits.
        if(isCompanyLoggedIn){
            CART_NAME = "v_cart";
        }

        spManager = new SPManager();
        this.context = context;
        cart = context.getSharedPreferences(CART_NAME, Context.MODE_PRIVATE);
    }

    public void storeArticle(int id, int quantity) {
        try {
            JSONArray articles;
            JSONObject article;

            // Each call decides anew whether the article is already in the cart
            add_new = true;

            // "" means the cart is empty, as written by clearCart or by a fresh install.
            if (getArticlesInCart().isEmpty()) {
                articles = new JSONArray();
            } else {
                articles = new JSONArray(getArticlesInCart());
            }

            for(int i = 0; i < articles.length(); i++){
                final JSONObject old_article = articles.getJSONObject(i);

                int old_id = old_article.getInt("id");
                int old_quantity = old_article.getInt("quantity");

                // A matching id adds the new quantity to the stored one. For example, with {id 5,
                // quantity 2} stored, storeArticle(5, 3) leaves {id 5, quantity 5} and adds no
                // entry. Every entry with that id is updated.
                if(old_id == id){
                    add_new = false;
                    old_article.remove("quantity");
                    int new_quantity = old_quantity + quantity;
                    old_article.put("quantity", new_quantity);
                }
            }

            article = new JSONObject();

            if(add_new) {
                article.put("id", id);
                article.put("quantity", quantity);
                articles.put(article);
            }

            spManager.saveSPString(context, CART_NAME, articles.toString());
        }catch(JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, "Greska", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * object_id is a position in the array, not an article id. For example, updateArticle(0, 4)
     * sets the first entry's quantity to 4. An index out of range throws JSONException, which the
     * catch turns into a toast.
     */
    public void updateArticle(int object_id, int quantity) {
        JSONArray articles = null;

        try {
            if(!getArticlesInCart().isEmpty()) articles = new JSONArray(getArticlesInCart());

            // On an empty cart nothing is written.
            if(articles != null){
                JSONObject obj = articles.getJSONObject(object_id);
                obj.remove("quantity");
                obj.put("quantity", quantity);

                spManager.saveSPString(context, CART_NAME, articles.toString());
            }

        }catch(JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, "Greska", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * order_id is compared with each entry's "id", so every entry with that id is dropped, while
     * the other entries keep their order.
     */
    public void removeArticle(int order_id) {
        JSONArray articles = null;

        try {
            if(!getArticlesInCart().isEmpty()) articles = new JSONArray(getArticlesInCart());

            JSONArray newArticlesArray = new JSONArray();

            if(articles != null){
                for(int i = 0; i < articles.length(); i++){
                    JSONObject article = articles.getJSONObject(i);
                    int articl_id = article.getInt("id");

                    if(articl_id != order_id){
                        newArticlesArray.put(article);
                    }
                }
            }

            Log.i("NEW ARTICLE", newArticlesArray.toString());
            // Always writes, so removing from an empty cart stores "[]" rather than "".
            spManager.saveSPString(context, CART_NAME, newArticlesArray.toString());

        }catch(JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, "Greska", Toast.LENGTH_LONG).show();
        }
    }

    public void clearCart(){
        spManager.saveSPString(context, CART_NAME, "");
    }

    public String getArticlesInCart(){
        return spManager.getSPString(context, CART_NAME, "");
    }
}
