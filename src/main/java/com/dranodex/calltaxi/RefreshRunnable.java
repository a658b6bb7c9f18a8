package com.dranodex.calltaxi;

import android.util.Log;

import com.dranodex.calltaxi.utils.DeviceUtils;

/**
 * Keeps the session fresh while the user is signed in: renews it (HK_Application.requestToken)
 * once refreshInterval has passed since the last renewal (HK_Application.lastRefreshTime), and
 * runs again through the application's refreshHandler when the next one is due. Not signed in, it
 * asks once for a session for the number sign-in saved (verified by a call since), and stops.
 */
public class RefreshRunnable implements Runnable {
    /** Milliseconds between two renewals. */
    public static final long refreshInterval = 15 * 60 * 1000L;

    private final HK_Application application;

    public RefreshRunnable(HK_Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        if (!DeviceUtils.isSignedIn()) {
            application.requestToken();
            return;
        }
        long now = System.currentTimeMillis();
        if (now - HK_Application.lastRefreshTime >= refreshInterval) {
            HK_Application.lastRefreshTime = now;
            Log.i("CallTaxi", "RefreshRunnable renews the session");
            application.requestToken();
        }
        application.refreshHandler.postDelayed(this, HK_Application.lastRefreshTime + refreshInterval - now);
    }
}
