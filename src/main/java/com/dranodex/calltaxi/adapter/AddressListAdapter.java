package com.dranodex.calltaxi.adapter;

import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.activities.HK_AddAddress;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of the saved addresses. Its filter keeps the addresses containing the search text (any
 * case) in the very list it was given, so positions on the screen still index that list.
 */
public class AddressListAdapter extends ArrayAdapter<String> implements Filterable {
    private final ArrayList<String> addresses;
    private final ArrayList<String> allAddresses;
    private final Filter filter = new AddressFilter();

    public AddressListAdapter(HK_AddAddress activity, ArrayList<String> addresses) {
        super(activity, R.layout.hk_address_row, R.id.txt_address, addresses);
        this.addresses = addresses;
        this.allAddresses = new ArrayList<String>(addresses);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /** Matches on a worker thread; refills the list on the main thread. */
    private class AddressFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String text = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
            ArrayList<String> matches = new ArrayList<String>();
            for (String address : allAddresses) {
                if (address.toLowerCase(Locale.ROOT).contains(text)) {
                    matches.add(address);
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
            addresses.clear();
            addresses.addAll((ArrayList<String>) results.values);
            notifyDataSetChanged();
        }
    }
}
