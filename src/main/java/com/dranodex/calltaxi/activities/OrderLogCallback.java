package com.dranodex.calltaxi.activities;

import android.content.Context;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.json.HK_OrderLogJSON;
import com.dranodex.calltaxi.json.data.HK_OrderLog;
import com.dranodex.calltaxi.model.OrderDetailItem;
import com.dranodex.calltaxi.network.ApiCallback;
import com.dranodex.calltaxi.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Replaces the "Loading" line of the order's row with its log from /order/getLog/: one line per
 * entry, the time it happened and the status the order went to.
 */
public class OrderLogCallback extends ApiCallback<HK_OrderLogJSON> {
    private final HK_OrderDetail activity;

    public OrderLogCallback(HK_OrderDetail activity, Context context) {
        super(context, HK_OrderLogJSON.class);
        this.activity = activity;
    }

    @Override
    protected void onResult(HK_OrderLogJSON reply) {
        ArrayList<String> lines = new ArrayList<String>();
        if (reply.data != null) {
            for (HK_OrderLog entry : reply.data) {
                String time = entry.createdTime == null ? ""
                        : HK_Application.dateTimeFormat.format(new Date(entry.createdTime * 1000L)) + " ";
                lines.add(time + DeviceUtils.getStatusText(entry.newStatus));
            }
        }
        for (OrderDetailItem item : activity.items) {
            item.setLogList(lines);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
