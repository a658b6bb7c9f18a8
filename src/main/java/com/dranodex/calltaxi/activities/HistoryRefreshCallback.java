/*
 * Makes the favourites store match the star shown on every row of HK_LocationHistory's adapter
 * each time that screen sends message 1.
 */
package com.dranodex.calltaxi.activities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dranodex.calltaxi.data.DataManager;
import com.dranodex.calltaxi.model.LocationItem;

/**
 * On message 1 from HK_LocationHistory: saves each starred history address as a favourite,
 * drops each unstarred one from the favourites, and redraws the list's stars.
 */
public class HistoryRefreshCallback extends Handler {
    private final HK_LocationHistory activity;

    public HistoryRefreshCallback(HK_LocationHistory activity) {
        // Bound to the main looper, so handleMessage can redraw the list whichever thread sends
        // the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code, or a list with no adapter yet, leaves the favourites untouched.
        if (msg.what != 1 || activity.locationAdapter == null) {
            return;
        }
        DataManager dataManager = DataManager.getInstance();
        // Every row is written, unchanged ones too, so each row's star decides its address.
        for (int i = 0; i < activity.locationAdapter.getCount(); i++) {
            LocationItem item = activity.locationAdapter.getItem(i);
            if (item.isFavorite()) {
                dataManager.addFavorite(item.getAddress());
            } else {
                dataManager.removeFavorite(item.getAddress());
            }
        }
        Log.i("CallTaxi", "HistoryRefreshCallback favourites saved");
        activity.locationAdapter.notifyDataSetChanged();
    }
}
