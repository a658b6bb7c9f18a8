package com.dranodex.calltaxi.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Hands the language carried by a splash broadcast (sent by LocaleDelayedCheck) to the splash
 * screen's checkLanguage.
 */
public class LocaleReceiver extends BroadcastReceiver {
    private final HK_SplashActivity activity;

    public LocaleReceiver(HK_SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String language = intent.getStringExtra(LocaleDelayedCheck.languageExtra);
        Log.i("CallTaxi", "LocaleReceiver language = " + language);
        activity.callback.checkLanguage(language == null ? "" : language);
    }
}
