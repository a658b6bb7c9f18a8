package com.dranodex.calltaxi.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.model.SavedLocationItem;

import java.util.ArrayList;

/**
 * Rows of the saved locations (name and address). The first row also carries the location-history
 * and favourites entries (rel_location_history, rel_favorite), whose clicks go to the given
 * listener, so list position n is still locations.get(n). With no locations there is one row
 * holding only those entries, and it cannot be picked.
 */
public class LocationAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<SavedLocationItem> locations;
    private final View.OnClickListener listener;

    public LocationAdapter(Activity activity, ArrayList<SavedLocationItem> locations, View.OnClickListener listener) {
        this.activity = activity;
        this.locations = locations;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return Math.max(1, locations.size());
    }

    @Override
    public Object getItem(int position) {
        return position < locations.size() ? locations.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return !locations.isEmpty();
    }

    @Override
    public boolean isEnabled(int position) {
        return position < locations.size();
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = activity.getLayoutInflater().inflate(R.layout.hk_location_row, parent, false);
            row.findViewById(R.id.rel_location_history).setOnClickListener(listener);
            row.findViewById(R.id.rel_favorite).setOnClickListener(listener);
        }
        row.findViewById(R.id.lay_shortcuts).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        SavedLocationItem item = (SavedLocationItem) getItem(position);
        row.findViewById(R.id.lay_location).setVisibility(item == null ? View.GONE : View.VISIBLE);
        if (item != null) {
            ((TextView) row.findViewById(R.id.txt_name)).setText(item.getName());
            ((TextView) row.findViewById(R.id.txt_address)).setText(item.getAddress());
        }
        return row;
    }
}
