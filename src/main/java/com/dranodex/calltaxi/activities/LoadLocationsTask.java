package com.dranodex.calltaxi.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.dranodex.calltaxi.model.SavedLocationItem;

import java.util.ArrayList;

/**
 * Reads the saved locations in the background, then hands them to HK_Destination and has it build
 * its list.
 */
public class LoadLocationsTask extends AsyncTask<Void, Void, ArrayList<SavedLocationItem>> {
    private final HK_Destination activity;

    public LoadLocationsTask(HK_Destination activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<SavedLocationItem> doInBackground(Void... params) {
        return LocationLoadTask.readSavedLocations();
    }

    @Override
    protected void onPostExecute(ArrayList<SavedLocationItem> items) {
        Log.i("CallTaxi", "LoadLocationsTask loaded " + items.size());
        if (!activity.isFinishing()) {
            activity.locations = items;
            activity.setupAdapter();
        }
    }
}
