package com.dranodex.calltaxi.activities;

import android.content.DialogInterface;
import android.util.Log;

/**
 * "Yes, I can" on the Chinese question: keeps the Chinese locale checkLanguage already applied
 * and goes home.
 */
public class ChineseDialogYesListener implements DialogInterface.OnClickListener {
    private final HK_SplashActivity activity;

    public ChineseDialogYesListener(HK_SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.i("CallTaxi", "keeps the Chinese locale");
        dialog.dismiss();
        activity.scheduleHome();
    }
}
