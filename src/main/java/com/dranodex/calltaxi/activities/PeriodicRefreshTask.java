package com.dranodex.calltaxi.activities;

/**
 * Home's periodicTask: reloads the recent orders and runs again on the activity's handler after
 * REFRESH_MILLIS. onResume starts it (runPendingRefresh) and onPause removes the queued run
 * (cancelPendingRefresh), so it repeats only while home is shown.
 */
public class PeriodicRefreshTask implements Runnable {
	static final long REFRESH_MILLIS = 30000;
	private final HK_HomeActivity activity;

	public PeriodicRefreshTask(HK_HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.fetchRecentOrders();
		activity.handler.postDelayed(this, REFRESH_MILLIS);
	}
}
