package com.dranodex.calltaxi.activities;

import android.content.Context;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.json.HK_RecentOrderJSON;
import com.dranodex.calltaxi.network.ApiCallback;
import com.dranodex.calltaxi.utils.DeviceUtils;

/**
 * Puts the orders from /order/get/ into HK_Application.pastOrders (the list the history adapter
 * shows, kept as the same list) and refreshes HK_Application.orderHistoryAdapter. With showReply the
 * server's message, when it sends one, is shown too.
 */
public class OrderFetchCallback extends ApiCallback<HK_RecentOrderJSON> {
    private final HK_OrderHistory activity;
    private final boolean showReply;

    public OrderFetchCallback(HK_OrderHistory activity, Context context, boolean showReply) {
        super(context, HK_RecentOrderJSON.class);
        this.activity = activity;
        this.showReply = showReply;
    }

    @Override
    protected void onResult(HK_RecentOrderJSON reply) {
        HK_Application.pastOrders.clear();
        if (reply.data != null) {
            HK_Application.pastOrders.addAll(reply.data);
        }
        if (HK_Application.orderHistoryAdapter != null) {
            HK_Application.orderHistoryAdapter.notifyDataSetChanged();
        }
        if (showReply && reply.message != null && !activity.isFinishing()) {
            DeviceUtils.showToast(reply.message);
        }
    }
}
