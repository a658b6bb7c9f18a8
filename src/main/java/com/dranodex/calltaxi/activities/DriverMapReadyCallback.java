package com.dranodex.calltaxi.activities;

import com.google.android.gms.maps.GoogleMap;

/**
 * Hands the ready map to HK_DriverLocation: the screen keeps it, is told when it has loaded (its
 * onMapLoaded() places the driver's marker) and the camera moves to the driver.
 */
public class DriverMapReadyCallback implements com.google.android.gms.maps.OnMapReadyCallback {
    private final HK_DriverLocation activity;

    public DriverMapReadyCallback(HK_DriverLocation activity) {
        this.activity = activity;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        activity.map = map;
        map.setOnMapLoadedCallback(activity);
        activity.moveCameraToDriver();
    }
}
