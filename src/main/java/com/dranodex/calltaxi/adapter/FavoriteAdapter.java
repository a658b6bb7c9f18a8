package com.dranodex.calltaxi.adapter;

import android.widget.ArrayAdapter;

import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.activities.HK_Favorite;

import java.util.ArrayList;

/**
 * Rows of the saved favourite addresses, one address each.
 */
public class FavoriteAdapter extends ArrayAdapter<String> {

    public FavoriteAdapter(HK_Favorite activity, ArrayList<String> favorites) {
        super(activity, R.layout.hk_address_row, R.id.txt_address, favorites);
    }
}
