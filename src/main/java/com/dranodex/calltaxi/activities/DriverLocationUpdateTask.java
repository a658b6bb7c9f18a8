package com.dranodex.calltaxi.activities;

/**
 * Asks for the recent orders (and so the driver's position) now and again every UPDATE_INTERVAL
 * ms on the screen's handler, until HK_DriverLocation.stopUpdates removes it.
 */
public class DriverLocationUpdateTask implements Runnable {
    static final long UPDATE_INTERVAL = 10000L;
    private final HK_DriverLocation activity;

    public DriverLocationUpdateTask(HK_DriverLocation activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fetchRecentOrders();
        activity.handler.postDelayed(this, UPDATE_INTERVAL);
    }
}
