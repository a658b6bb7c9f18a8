package com.dranodex.calltaxi.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.network.ApiClient;
import com.dranodex.calltaxi.network.RequestParams;

/**
 * The report sheet's pick. Ids below cancelId - 1 are report reasons: that reason is sent as the
 * report on the order. cancelId - 1 ("user details") opens HK_ReportDriver to write one.
 * cancelId only closes the sheet.
 */
public class ReportOptionListener implements DialogInterface.OnClickListener {
    private final HK_OrderDetail activity;
    private final int cancelId;

    public ReportOptionListener(HK_OrderDetail activity, int cancelId) {
        this.activity = activity;
        this.cancelId = cancelId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which >= 0 && which < cancelId - 1) {
            RequestParams params = new RequestParams();
            params.put("order_id", Long.toString(activity.order.id));
            params.put("message", activity.dataManager.getReportReasons().get(which));
            ApiClient.post("/feedback/reportDriver/create/", params, new ReportDriverCallback(activity, activity, false));
        } else if (which == cancelId - 1) {
            Intent intent = new Intent(activity, HK_ReportDriver.class);
            intent.putExtra("orderID", activity.order.id);
            activity.startActivityForResult(intent, activity.constants.activityRequestCode);
            activity.overridePendingTransition(R.anim.translate_left, R.anim.translate_right);
        }
        dialog.dismiss();
    }
}
