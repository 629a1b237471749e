/*
 * Builds spinner adapters from a list of strings or from a string-array resource, and both use the
 * spinner_item layout. The first entry acts as a prompt that cannot be selected: it is drawn grey
 * in the drop-down and reported as disabled, while later entries are black.
 */
package com.obravan.unitechz.oolltacab;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

class SpinnerData {

    private Context context;

    SpinnerData(Context cont){
        context = cont;
    }

    SpinnerAdapter getAdapter(List<String> data){
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.spinner_item, data) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                // Row views may be recycled, so both branches set the colour; otherwise a reused
                // row could stay grey.
                if (position == 0) {
                    mTextView.setTextColor(Color.GRAY);
                } else {
                    mTextView.setTextColor(Color.BLACK);
                }
                return mView;
            }

            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_item);
        return adapter;
    }

    SpinnerAdapter getAdapter(int res){
        // Arrays.asList gives a fixed-size list, so calling add or remove on the adapter would
        // throw UnsupportedOperationException.
        return getAdapter(Arrays.asList(context.getResources().getStringArray(res)));
    }
}
