package com.dranodex.calltaxi.data;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.json.data.HK_MyLocation;
import com.dranodex.calltaxi.model.RemarkItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.TreeSet;

/**
 * Reads and saves the user's lists (favourites, addresses, history, remarks, special requests,
 * report reasons) held by HK_Application, keeping favourites, addresses and history in the app's
 * preferences.
 */
public class DataManager {
    private static DataManager instance;

    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /**
     * The saved favourite addresses, in alphabetical order.
     */
    public ArrayList<String> getFavorites() {
        return new ArrayList<String>(new TreeSet<String>(HK_Application.favoriteAddresses));
    }

    /**
     * Saves an address as a favourite; a blank one is ignored.
     */
    public void addFavorite(String address) {
        if (address != null && !address.trim().equals("")) {
            HK_Application.favoriteAddresses.remove(address.trim());
            HK_Application.favoriteAddresses.add(address.trim());
            saveFavorites();
        }
    }

    public void removeFavorite(String address) {
        HK_Application.favoriteAddresses.remove(address);
        saveFavorites();
    }

    private void saveFavorites() {
        HK_Application.preferencesEditor.putStringSet("favoriteAddresses", new HashSet<String>(HK_Application.favoriteAddresses));
        HK_Application.preferencesEditor.commit();
    }

    /**
     * The names of the locations the app can book from (HK_Application.savedLocations), in
     * alphabetical order.
     */
    public ArrayList<String> getAddresses() {
        return new ArrayList<String>(new TreeSet<String>(HK_Application.savedLocations.keySet()));
    }

    /**
     * Keeps a place the user can book from under its name, unless one is saved under it already:
     * in HK_Application.savedLocations and, as JSON, under "locationForCreateOrder", where
     * HK_Application.onCreate reads it.
     */
    public void addLocation(String name, String placeId) {
        if (!HK_Application.savedLocations.containsKey(name)) {
            HK_MyLocation location = new HK_MyLocation();
            location.displayName = name;
            location.placeID = placeId;
            HK_Application.savedLocations.put(name, location);
            HK_Application.preferencesEditor.putString("locationForCreateOrder", new Gson().toJson(HK_Application.savedLocations));
            HK_Application.preferencesEditor.commit();
        }
    }

    /**
     * Adds a booked trip's places to the location history, saved as the string set
     * "formLocationHistory" as the splash saves it; a place already there is not added again.
     */
    public void addHistory(String... addresses) {
        for (String address : addresses) {
            if (!HK_Application.historyAddresses.contains(address)) {
                HK_Application.historyAddresses.add(address);
            }
        }
        HK_Application.preferencesEditor.putStringSet("formLocationHistory", new HashSet<String>(HK_Application.historyAddresses));
        HK_Application.preferencesEditor.commit();
    }

    /**
     * One unticked item for each remark choice.
     */
    public ArrayList<RemarkItem> getRemarkItems() {
        ArrayList<RemarkItem> items = new ArrayList<RemarkItem>();
        for (String remark : HK_Application.remarks) {
            items.add(new RemarkItem(remark));
        }
        return items;
    }

    /**
     * The earlier special requests, latest first.
     */
    public ArrayList<String> getSpecialRequests() {
        if (HK_Application.specialRequestHistory == null) {
            HK_Application.specialRequestHistory = new ArrayList<String>();
        }
        return new ArrayList<String>(HK_Application.specialRequestHistory);
    }

    public ArrayList<String> getReportReasons() {
        return HK_Application.reportDriverChoices;
    }
}
