/*
 * Loads the wholesale category tree from the server with Volley and shows it in an
 * ExpandableListView, with each category name as a group and its subcategory JSON objects as
 * children. onCreate makes the request queue, and onCreateView inflates the layout and starts a
 * download. onDestroyView cancels the requests this fragment has tagged, and onDestroy stops the
 * queue. A parse failure shows a short Snackbar. A network failure shows a Snackbar that stays up
 * until dismissed and whose action runs download again.
 */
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
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VeleprodajaCategorys extends Fragment {
    /**
     * Made once per fragment in onCreate, so it outlives view re-creation; it is stopped only in
     * onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * Both view fields are reassigned each time onCreateView runs, so the reply handlers always
     * write into the newest view.
     */
    private ExpandableListView categorysList;
    private CoordinatorLayout coordinatorLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The queue is owned by this fragment and is paired with the stop call in onDestroy.
        requestQueue = Volley.newRequestQueue(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_veleprodaja_categorys, container, false);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        categorysList = (ExpandableListView) view.findViewById(R.id.categorysList);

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
        // Runs after the queue has already dropped this fragment's requests in onDestroyView; the
        // queue is not used again afterwards.
        requestQueue.stop();
    }

    private void download(){
        String url = "http://www.shop.example/api/mobile/v_categorys.php";

        // Volley delivers both listeners on the main thread, so the handlers can touch views
        // directly.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try{
                    JSONArray categorys = response.getJSONArray("categorys");
                    // Keyed by category name in the server's order; two categories with the same
                    // name share one group.
                    HashMap<String, List<JSONObject>> cats_list = new LinkedHashMap<>();

                    // Each entry must have a category_name string and a subcats array; if either
                    // is missing, getString or getJSONArray throws and the catch below runs.
                    for(int i = 0; i < categorys.length(); i++){
                        final JSONObject category = categorys.getJSONObject(i);
                        String category_name = category.getString("category_name");
                        // A name seen before reuses its list, so its children are appended. For
                        // example, two entries named "A" with 2 and 3 subcats give one group "A"
                        // with 5 children.
                        List<JSONObject> list = cats_list.containsKey(category_name) ? cats_list.get(category_name) : new ArrayList<JSONObject>();

                        final JSONArray subcats = category.getJSONArray("subcats");

                        for(int u = 0; u < subcats.length(); u++){
                            list.add(subcats.getJSONObject(u));
                        }

                        // For a repeated name this puts the same list back, and a LinkedHashMap
                        // keeps that key at its first position.
                        cats_list.put(category_name, list);
                    }

                    // Groups come from the map's key set, in the server's order.
                    CategorysExpListAdapter catsAdapter = new CategorysExpListAdapter(getActivity(), cats_list, new ArrayList<>(cats_list.keySet()));
                    categorysList.setAdapter(catsAdapter);

                }catch (JSONException e){
                    // A malformed or missing field leaves the list without an adapter.
                    e.printStackTrace();
                    // There is no retry action here, because a new request would most likely bring
                    // back the same malformed reply.
                    Snackbar.make(coordinatorLayout, "Došlo je do greške, molimo pokušajte ponovo", Snackbar.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stays up until the user acts; the retry sends a new request, tagged like the
                // first one.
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

        // The tag is what cancelAll(this) in onDestroyView matches, so retried requests are
        // cancelled too.
        request.setTag(this);
        requestQueue.add(request);
    }
}
