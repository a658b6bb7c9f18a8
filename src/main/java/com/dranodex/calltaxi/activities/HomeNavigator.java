/*
 * Wraps HK_SplashActivity.goToHome in a Runnable, so leaving the splash can be queued or delayed.
 */
package com.dranodex.calltaxi.activities;

/**
 * Leaves the splash screen for home.
 */
public class HomeNavigator implements Runnable {
    private final HK_SplashActivity activity;

    public HomeNavigator(HK_SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.goToHome();
    }
}
