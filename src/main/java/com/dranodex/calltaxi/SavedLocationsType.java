package com.dranodex.calltaxi;

import com.dranodex.calltaxi.json.data.HK_MyLocation;

import java.util.HashMap;

/**
 * Gson type token for the saved-locations map (name to location) that HK_Application reads from
 * the preferences under "locationForCreateOrder".
 */
public class SavedLocationsType extends com.google.gson.reflect.TypeToken<HashMap<String, HK_MyLocation>> {

    /**
     * @param application the application that reads the map
     */
    public SavedLocationsType(HK_Application application) {
    }
}
