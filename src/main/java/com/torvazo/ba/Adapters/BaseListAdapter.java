/*
 * Binds a String array to a list through ArrayAdapter and the platform's simple_list_item_1
 * layout, keeping array order.
 */
package com.torvazo.ba.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * One text row for each title.
 */
public class BaseListAdapter extends ArrayAdapter<String> {

    public BaseListAdapter(Context context, String[] titles) {
        super(context, android.R.layout.simple_list_item_1, titles);
    }
}
