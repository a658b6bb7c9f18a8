package com.dranodex.calltaxi.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.activities.HK_LocationHistory;
import com.dranodex.calltaxi.data.DataManager;
import com.dranodex.calltaxi.model.LocationItem;

import java.util.ArrayList;

/**
 * Rows of the location history: the address and a star (lay_rating, tagged with the row's
 * position, its clicks going to the given listener) that is lit when the address is a favourite.
 * History addresses that are already saved favourites start starred.
 */
public class LocationHistoryAdapter extends BaseAdapter {
    private final HK_LocationHistory activity;
    private final ArrayList<LocationItem> items;
    private final View.OnClickListener listener;

    public LocationHistoryAdapter(HK_LocationHistory activity, ArrayList<LocationItem> items, View.OnClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        ArrayList<String> favorites = DataManager.getInstance().getFavorites();
        for (LocationItem item : items) {
            if (favorites.contains(item.getAddress())) {
                item.setFavorite(true);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public LocationItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = activity.getLayoutInflater().inflate(R.layout.hk_location_history_row, parent, false);
            row.findViewById(R.id.lay_rating).setOnClickListener(listener);
        }
        LocationItem item = items.get(position);
        ((TextView) row.findViewById(R.id.txt_address)).setText(item.getAddress());
        View star = row.findViewById(R.id.lay_rating);
        star.setTag(Integer.valueOf(position));
        star.setSelected(item.isFavorite());
        return row;
    }
}
