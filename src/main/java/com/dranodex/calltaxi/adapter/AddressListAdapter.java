package com.dranodex.calltaxi.adapter;

import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.activities.HK_AddAddress;

import java.util.ArrayList;

/**
 * Rows of the saved addresses. Its filter keeps the addresses containing the search text, and the
 * places the place search finds for it, in the very list it was given (PlaceSearchFilter).
 */
public class AddressListAdapter extends ArrayAdapter<String> {
    private final Filter filter;

    public AddressListAdapter(HK_AddAddress activity, ArrayList<String> addresses) {
        super(activity, R.layout.hk_address_row, R.id.txt_address, addresses);
        filter = new PlaceSearchFilter(this, addresses, activity.placeIds);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
