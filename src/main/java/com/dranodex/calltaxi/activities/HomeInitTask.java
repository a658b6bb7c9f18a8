package com.dranodex.calltaxi.activities;

import android.util.Log;

/**
 * Home's refreshTask: reloads the recent orders once. HK_HomeActivity builds it but nothing
 * schedules it; the periodic reload is PeriodicRefreshTask.
 */
public class HomeInitTask implements Runnable {
	private final HK_HomeActivity activity;

	public HomeInitTask(HK_HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Log.i("CallTaxi", "HomeInitTask run");
		activity.fetchRecentOrders();
	}
}
