package com.torvazo.ba.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.torvazo.ba.Adapters.CategorysExpListAdapter;
import com.torvazo.ba.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that shows categories with their subcategories in an expandable list, filled from a
 * single JSON request.
 */
public class VeleprodajaCategorys extends Fragment {
    private RequestQueue requestQueue;
    private ExpandableListView categorysList;
    private CoordinatorLayout coordinatorLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestQueue = Volley.newRequestQueue(getActivity());

        // The request is queued before onCreateView runs. Both listeners rely on categorysList and
        // coordinatorLayout being assigned by the time a reply is delivered.
        download();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_veleprodaja_categorys, container, false);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        categorysList = (ExpandableListView) view.findViewById(R.id.categorysList);

        return view;
    }

    private void download(){
        String url = "http://www.shop.example/api/mobile/v_categorys.php";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try{
                    JSONArray categorys = response.getJSONArray("categorys");
                    // Keyed by category name, so two categories with the same name keep only the
                    // last one's subcategories.
                    HashMap<String, List<JSONObject>> cats_list = new HashMap<>();

                    for(int i = 0; i < categorys.length(); i++){
                        final JSONObject category = categorys.getJSONObject(i);
                        String category_name = category.getString("category_name");
                        List<JSONObject> list = new ArrayList<>();

                        final JSONArray subcats = category.getJSONArray("subcats");

                        for(int u = 0; u < subcats.length(); u++){
                            list.add(subcats.getJSONObject(u));
                        }

                        cats_list.put(category_name, list);
                    }

                    // Groups come from the map's key set, so they appear in HashMap iteration
                    // order, not in the server's order.
                    CategorysExpListAdapter catsAdapter = new CategorysExpListAdapter(getActivity(), cats_list, new ArrayList<>(cats_list.keySet()));
                    categorysList.setAdapter(catsAdapter);

                }catch (JSONException e){
                    // A malformed or missing field leaves the list without an adapter and shows no
                    // Snackbar.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An indefinite Snackbar stays until the user taps the action or it is dismissed.
                Snackbar errorMessage = Snackbar.make(coordinatorLayout, "Došlo je do greške, molimo provjerite internet konekciju", Snackbar.LENGTH_INDEFINITE)
                        .setAction("PONOVI", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retrying sends a fresh request with the same listeners.
                                download();
                            }
                        });

                errorMessage.show();
            }
        });

        requestQueue.add(request);
    }
}
