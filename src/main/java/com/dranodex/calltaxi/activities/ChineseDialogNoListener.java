package com.dranodex.calltaxi.activities;

import android.content.DialogInterface;
import android.util.Log;

import com.dranodex.calltaxi.data.AppConfig;

/**
 * "No, English only" on the Chinese question: checks the default locale's language instead, which
 * applies the default locale and goes home.
 */
public class ChineseDialogNoListener implements DialogInterface.OnClickListener {
    private final HK_SplashActivity activity;

    public ChineseDialogNoListener(HK_SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.i("CallTaxi", "switches to the default locale");
        dialog.dismiss();
        activity.checkLanguage(AppConfig.getInstance().defaultLocale);
    }
}
