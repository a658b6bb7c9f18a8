package com.dranodex.calltaxi.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of the earlier special requests. Its filter keeps the requests that contain the search
 * text (ignoring case) in the very list it was given, so the screen's positions match the rows.
 */
public class SpecialRequestAdapter extends ArrayAdapter<String> {
    private final ArrayList<String> items;
    private final ArrayList<String> allItems;
    private final Filter filter = new RequestFilter();

    public SpecialRequestAdapter(Context context, ArrayList<String> items) {
        super(context, android.R.layout.simple_list_item_1, items);
        this.items = items;
        this.allItems = new ArrayList<String>(items);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private class RequestFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String text = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
            ArrayList<String> found = new ArrayList<String>();
            for (String request : allItems) {
                if (request.toLowerCase(Locale.ROOT).contains(text)) {
                    found.add(request);
                }
            }
            FilterResults results = new FilterResults();
            results.values = found;
            results.count = found.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            items.clear();
            items.addAll((ArrayList<String>) results.values);
            notifyDataSetChanged();
        }
    }
}
