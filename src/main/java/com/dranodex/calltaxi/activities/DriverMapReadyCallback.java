package com.dranodex.calltaxi.activities;

import com.google.android.gms.maps.c;

/**
 * Hands the ready map to HK_DriverLocation: the screen keeps it, is told when it has loaded (its
 * b_() places the driver's marker) and the camera moves to the driver.
 */
public class DriverMapReadyCallback implements com.google.android.gms.maps.n {
    private final HK_DriverLocation activity;

    public DriverMapReadyCallback(HK_DriverLocation activity) {
        this.activity = activity;
    }

    @Override
    public void a(c map) {
        activity.map = map;
        map.a(activity);
        activity.moveCameraToDriver();
    }
}
