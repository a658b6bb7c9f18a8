package com.dranodex.calltaxi.activities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Refreshes the remark list on the main thread when asked with message 1 (a row was ticked or
 * unticked).
 */
public class RemarkHandler extends Handler {
    private final HK_Remark activity;

    public RemarkHandler(HK_Remark activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && activity.remarkAdapter != null) {
            activity.remarkAdapter.notifyDataSetChanged();
        }
    }
}
