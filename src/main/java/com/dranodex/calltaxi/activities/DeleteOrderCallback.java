package com.dranodex.calltaxi.activities;

import android.content.Context;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.json.HK_SimpleResultJSON;
import com.dranodex.calltaxi.json.data.HK_OrderData;
import com.dranodex.calltaxi.network.ApiCallback;
import com.dranodex.calltaxi.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * After /order/delete/: the order leaves HK_Application.pastOrders and orderList, the history
 * and right-drawer rows are refreshed and the screen closes. With showReply the server's
 * confirmation is shown.
 */
public class DeleteOrderCallback extends ApiCallback<HK_SimpleResultJSON> {
    private final HK_OrderDetail activity;
    private final boolean showReply;

    public DeleteOrderCallback(HK_OrderDetail activity, Context context, boolean showReply) {
        super(context, HK_SimpleResultJSON.class);
        this.activity = activity;
        this.showReply = showReply;
    }

    /**
     * Drops the order with this id from orders.
     */
    static void remove(ArrayList<HK_OrderData> orders, long id) {
        for (Iterator<HK_OrderData> iterator = orders.iterator(); iterator.hasNext(); ) {
            if (iterator.next().id == id) {
                iterator.remove();
            }
        }
    }

    /**
     * Refreshes the history and right-drawer rows, shows the server's confirmation when asked
     * and closes the detail screen.
     */
    static void refreshAndClose(HK_OrderDetail activity, boolean showReply, String message) {
        if (HK_Application.orderHistoryAdapter != null) {
            HK_Application.orderHistoryAdapter.notifyDataSetChanged();
        }
        if (HK_Application.recentOrdersAdapter != null) {
            HK_Application.recentOrdersAdapter.notifyDataSetChanged();
        }
        if (showReply && message != null) {
            DeviceUtils.showToast(message);
        }
        activity.finish();
    }

    @Override
    protected void onResult(HK_SimpleResultJSON reply) {
        remove(HK_Application.pastOrders, activity.order.id);
        remove(HK_Application.orderList, activity.order.id);
        refreshAndClose(activity, showReply, reply.message);
    }
}
