package com.dranodex.calltaxi.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;

/**
 * Rows of the earlier special requests. Its filter keeps the requests containing the search text
 * in the very list it was given (ListFilter).
 */
public class SpecialRequestAdapter extends ArrayAdapter<String> {
    private final Filter filter;

    public SpecialRequestAdapter(Context context, ArrayList<String> items) {
        super(context, android.R.layout.simple_list_item_1, items);
        filter = new ListFilter(this, items);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
