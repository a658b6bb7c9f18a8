package com.dranodex.calltaxi.activities;

import android.content.Context;

import com.dranodex.calltaxi.json.HK_CreateOrderJSON;
import com.dranodex.calltaxi.network.ApiCallback;
import com.dranodex.calltaxi.utils.DeviceUtils;

/**
 * Keeps the rating the server saved (/order/changeRating/) on the order shown, so the face stays
 * chosen when the order is opened again. With showReply the server's confirmation is shown.
 */
public class RatingCallback extends ApiCallback<HK_CreateOrderJSON> {
    private final HK_OrderDetail activity;
    private final boolean showReply;

    public RatingCallback(HK_OrderDetail activity, Context context, boolean showReply) {
        super(context, HK_CreateOrderJSON.class);
        this.activity = activity;
        this.showReply = showReply;
    }

    @Override
    protected void onResult(HK_CreateOrderJSON reply) {
        if (reply.data != null) {
            activity.order.rating = reply.data.rating;
        }
        if (showReply && reply.message != null) {
            DeviceUtils.showToast(reply.message);
        }
    }
}
