/*
 * Reads the list with PickupLocationsLoadTask.readSavedLocations on a worker thread, then, on the
 * main thread, stores it on HK_Destination and builds that screen's list.
 */
package com.dranodex.calltaxi.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.dranodex.calltaxi.model.SavedLocationItem;

import java.util.ArrayList;

/**
 * Reads the saved locations in the background, then hands them to HK_Destination and has it build
 * its list.
 */
public class DestinationLocationsLoadTask extends AsyncTask<Void, Void, ArrayList<SavedLocationItem>> {
    private final HK_Destination activity;

    public DestinationLocationsLoadTask(HK_Destination activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<SavedLocationItem> doInBackground(Void... params) {
        return PickupLocationsLoadTask.readSavedLocations();
    }

    @Override
    protected void onPostExecute(ArrayList<SavedLocationItem> items) {
        Log.i("CallTaxi", "DestinationLocationsLoadTask loaded " + items.size());
        // A screen that is already closing gets nothing, so no list is built for it.
        if (!activity.isFinishing()) {
            // Set before setupAdapter so the list is in place when it is built.
            activity.locations = items;
            activity.setupAdapter();
        }
    }
}
