/*
 * Adapts a list of string rows to three_columns_row, putting cells 0, 1 and 2 into the left,
 * center and right text views; list order is display order, so whatever row is first appears at
 * the top.
 */
package com.torvazo.ba.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvazo.ba.R;

import java.util.ArrayList;

/**
 * One row for each inner list, its three cells in three columns (row 0 of the price tables is
 * their header).
 */
public class ThreeDimensionListAdapter extends ArrayAdapter<ArrayList<String>> {

    public ThreeDimensionListAdapter(Context context, ArrayList<ArrayList<String>> rows) {
        super(context, R.layout.three_columns_row, rows);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null)
            view = LayoutInflater.from(getContext()).inflate(R.layout.three_columns_row, parent, false);

        // Each row needs at least three cells: get(2) on a shorter list throws
        // IndexOutOfBoundsException, and cells past the third are not shown.
        ArrayList<String> row = getItem(position);
        ((TextView) view.findViewById(R.id.textLeft)).setText(row.get(0));
        ((TextView) view.findViewById(R.id.textCenter)).setText(row.get(1));
        ((TextView) view.findViewById(R.id.textRight)).setText(row.get(2));
        return view;
    }
}
