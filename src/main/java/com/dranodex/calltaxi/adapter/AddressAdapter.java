/*
 * Supplies one row per string of the given list, reading that list directly on each call, so
 * changes to it show once the list view refreshes. Row views are reused, and each reuse rewrites
 * the text, tag and listener.
 */
package com.dranodex.calltaxi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.activities.HK_ProfileDetail;

import java.util.ArrayList;

/**
 * Rows of the profile's saved addresses. Tapping a row's lay_address_click goes to the given
 * listener with the row's position as the view's tag.
 */
public class AddressAdapter extends BaseAdapter {
    private final HK_ProfileDetail activity;
    private final ArrayList<String> addresses;
    private final View.OnClickListener listener;

    public AddressAdapter(HK_ProfileDetail activity, ArrayList<String> addresses, View.OnClickListener listener) {
        this.activity = activity;
        this.addresses = addresses;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when no recycled row is offered; a reused row keeps its old tag until it is
        // rewritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.hk_profile_address_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txt_profile_address)).setText(addresses.get(position));
        View click = convertView.findViewById(R.id.lay_address_click);
        // The tag is refreshed on every bind, so a recycled row reports its current position: a
        // row moved from position 0 to 5 reports 5.
        click.setTag(position);
        click.setOnClickListener(listener);
        return convertView;
    }
}
