package com.dranodex.calltaxi.activities;

import android.content.Context;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.json.HK_CreateOrderJSON;
import com.dranodex.calltaxi.json.data.HK_OrderData;
import com.dranodex.calltaxi.network.ApiCallback;

/**
 * After /order/cancel/: the order takes the server's status (cancelled) in the past orders, leaves
 * the active orders (HK_Application.orderList), the history and right-drawer rows are refreshed
 * and the screen closes. With showReply the server's confirmation is shown. A refused cancel
 * keeps the screen open (ApiCallback shows why).
 */
public class CancelOrderCallback extends ApiCallback<HK_CreateOrderJSON> {
    private final HK_OrderDetail activity;
    private final boolean showReply;

    public CancelOrderCallback(HK_OrderDetail activity, Context context, boolean showReply) {
        super(context, HK_CreateOrderJSON.class);
        this.activity = activity;
        this.showReply = showReply;
    }

    @Override
    protected void onResult(HK_CreateOrderJSON reply) {
        long id = activity.order.id;
        activity.order.status = reply.data.status;
        for (HK_OrderData order : HK_Application.pastOrders) {
            if (order.id == id) {
                order.status = reply.data.status;
            }
        }
        DeleteOrderCallback.remove(HK_Application.orderList, id);
        DeleteOrderCallback.refreshAndClose(activity, showReply, reply.message);
    }
}
