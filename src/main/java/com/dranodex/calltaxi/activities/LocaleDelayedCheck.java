package com.dranodex.calltaxi.activities;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.util.Locale;

/**
 * Sends the device's language to the splash screen as a local broadcast on its splashFilter
 * action, where LocaleReceiver hands it to checkLanguage.
 */
public class LocaleDelayedCheck implements Runnable {
    /** The extra that carries the language code. */
    public static final String languageExtra = "language";

    private final HK_SplashActivity activity;

    public LocaleDelayedCheck(HK_SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String language = Locale.getDefault().getLanguage();
        Log.i("CallTaxi", "device language = " + language);
        Intent intent = new Intent(HK_SplashActivity.splashFilter.getAction(0));
        intent.putExtra(languageExtra, language);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }
}
