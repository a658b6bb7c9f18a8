package com.dranodex.calltaxi.activities;

import android.app.Activity;
import android.content.Context;

import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.json.HK_SimpleResultJSON;
import com.dranodex.calltaxi.network.ApiCallback;
import com.dranodex.calltaxi.utils.DeviceUtils;

/**
 * Confirms a driver report (/feedback/reportDriver/create/) with the server's message and, when
 * close is set (HK_ReportDriver), closes the screen it was sent from. A refused report keeps the
 * screen open; ApiCallback shows the server's message.
 */
public class ReportDriverCallback extends ApiCallback<HK_SimpleResultJSON> {
    private final Activity activity;
    private final boolean close;

    public ReportDriverCallback(Activity activity, Context context, boolean close) {
        super(context, HK_SimpleResultJSON.class);
        this.activity = activity;
        this.close = close;
    }

    @Override
    protected void onResult(HK_SimpleResultJSON reply) {
        DeviceUtils.showToast(reply.message != null ? reply.message : activity.getString(R.string.report_sent));
        if (close) {
            activity.finish();
        }
    }
}
