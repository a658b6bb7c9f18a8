package com.dranodex.calltaxi.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.json.data.HK_MyLocation;
import com.dranodex.calltaxi.model.SavedLocationItem;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads the saved locations (HK_Application.savedLocations, by name) in the background, then hands
 * them to HK_PickupLocation and has it build its list.
 */
public class PickupLocationsLoadTask extends AsyncTask<Void, Void, ArrayList<SavedLocationItem>> {
    private final HK_PickupLocation activity;

    public PickupLocationsLoadTask(HK_PickupLocation activity) {
        this.activity = activity;
    }

    /**
     * The saved locations in name order: the name is the key, the address its display name.
     */
    static ArrayList<SavedLocationItem> readSavedLocations() {
        ArrayList<SavedLocationItem> items = new ArrayList<SavedLocationItem>();
        for (Map.Entry<String, HK_MyLocation> entry : new TreeMap<String, HK_MyLocation>(HK_Application.savedLocations).entrySet()) {
            HK_MyLocation location = entry.getValue();
            items.add(new SavedLocationItem(entry.getKey(), location == null ? "" : location.displayName));
        }
        return items;
    }

    @Override
    protected ArrayList<SavedLocationItem> doInBackground(Void... params) {
        return readSavedLocations();
    }

    @Override
    protected void onPostExecute(ArrayList<SavedLocationItem> items) {
        Log.i("CallTaxi", "PickupLocationsLoadTask loaded " + items.size());
        if (!activity.isFinishing()) {
            activity.locations = items;
            activity.initAdapter();
        }
    }
}
