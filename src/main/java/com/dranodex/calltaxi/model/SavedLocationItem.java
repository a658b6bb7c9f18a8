package com.dranodex.calltaxi.model;

/**
 * One saved location the user can book from: its name (the key in HK_Application.savedLocations)
 * and the address shown under it.
 */
public class SavedLocationItem {
    private final String name;
    private final String address;

    public SavedLocationItem(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
