/*
 * Backs an expandable list with two shared structures: names fixes the group order and count, and
 * categorys maps each name to its subcategory JSON objects. Every lookup goes from a group
 * position to a name in names, then to that name's list in the map. Group and child views reuse
 * convertView when the list offers one, and each child row gets a click listener that starts
 * Category.
 */
package com.torvazo.ba.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.torvazo.ba.Category;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Category names as groups, in the order of the given list, and each subcategory's TITLE as a
 * child. Tapping a child opens Category with that subcategory's JSON under "DATA".
 */
public class CategorysExpListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Every name in names needs an entry here, because getChildrenCount and getChild call size()
     * and get() on the looked-up list directly.
     */
    private HashMap<String, List<JSONObject>> categorys;
    private List<String> names;

    public CategorysExpListAdapter(Context context, HashMap<String, List<JSONObject>> categorys, List<String> names) {
        this.context = context;
        this.categorys = categorys;
        this.names = names;
    }

    @Override
    public int getGroupCount() {
        return names.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return categorys.get(names.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return names.get(groupPosition);
    }

    @Override
    public JSONObject getChild(int groupPosition, int childPosition) {
        return categorys.get(names.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions (group 2, child 0 gives ids 2 and 0), so they are not reported
        // as stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list passes one; otherwise inflates the platform layout
        // against parent without attaching it, since the list attaches the returned view.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
        view.setText(getGroup(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        final JSONObject subcategory = getChild(groupPosition, childPosition);
        view.setText(subcategory.optString("TITLE"));
        // The listener is set on every bind and replaces any listener a recycled row carried from
        // an earlier child, so a tap opens the subcategory the row now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Category.class);
                // Sent as a string because an Intent extra cannot hold a JSONObject.
                intent.putExtra("DATA", subcategory.toString());
                context.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
