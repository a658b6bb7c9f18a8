package com.dranodex.calltaxi.utils;

import android.app.Activity;

/**
 * Holds the screen it helps. HK_DriverLocation only creates one, so it has no other role.
 */
public class ActivityHelper {
    private final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }
}
