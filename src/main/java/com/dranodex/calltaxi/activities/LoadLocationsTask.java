package com.dranodex.calltaxi.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.dranodex.calltaxi.model.LocationItem2;

import java.util.ArrayList;

/**
 * Reads the saved locations in the background, then hands them to HK_Destination and has it build
 * its list.
 */
public class LoadLocationsTask extends AsyncTask<Void, Void, ArrayList<LocationItem2>> {
    private final HK_Destination activity;

    public LoadLocationsTask(HK_Destination activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<LocationItem2> doInBackground(Void... params) {
        return LocationLoadTask.readSavedLocations();
    }

    @Override
    protected void onPostExecute(ArrayList<LocationItem2> items) {
        Log.i("CallTaxi", "LoadLocationsTask loaded " + items.size());
        if (!activity.isFinishing()) {
            activity.locations = items;
            activity.setupAdapter();
        }
    }
}
