package com.dranodex.calltaxi.fragments;

import com.dranodex.calltaxi.activities.DriverMapReadyCallback;

/**
 * Makes the map fragment of HK_DriverLocation; the callback gets the map once the fragment's view
 * is in place.
 */
public class MapFragmentFactory {

    public static com.google.android.gms.maps.SupportMapFragment create(DriverMapReadyCallback callback) {
        com.google.android.gms.maps.SupportMapFragment mapFragment = new com.google.android.gms.maps.SupportMapFragment();
        mapFragment.getMapAsync(callback);
        return mapFragment;
    }
}
