package com.dranodex.calltaxi.data;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.model.RemarkItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.TreeSet;

/**
 * Reads and saves the user's lists (favourites, addresses, remarks, special requests, report
 * reasons) held by HK_Application, keeping favourites in the app's preferences.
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
