package com.dranodex.calltaxi.adapter;

import android.widget.BaseAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Keeps the items that contain the search text (any case) in the very list an adapter shows, so
 * a screen's clicked positions still index that list. Matches on a worker thread and refills the
 * list on the main thread.
 */
public class ListFilter extends Filter {
    private final BaseAdapter adapter;
    private final ArrayList<String> items;
    private final ArrayList<String> allItems;

    public ListFilter(BaseAdapter adapter, ArrayList<String> items) {
        this.adapter = adapter;
        this.items = items;
        this.allItems = new ArrayList<String>(items);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        String text = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
        ArrayList<String> matches = new ArrayList<String>();
        for (String item : allItems) {
            if (item.toLowerCase(Locale.ROOT).contains(text)) {
                matches.add(item);
            }
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        items.clear();
        items.addAll((ArrayList<String>) results.values);
        adapter.notifyDataSetChanged();
    }
}
