package com.dranodex.calltaxi.activities;

import android.content.Context;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.json.HK_CreateOrderJSON;
import com.dranodex.calltaxi.network.ApiCallback;
import com.dranodex.calltaxi.utils.DeviceUtils;

/**
 * The order booked again from HK_OrderDetail (/order/create/): tells the user it was sent and
 * puts it first in the active orders (HK_Application.orderList, the right drawer's rows).
 */
public class RecreateOrderCallback extends ApiCallback<HK_CreateOrderJSON> {

    public RecreateOrderCallback(Context context) {
        super(context, HK_CreateOrderJSON.class);
    }

    @Override
    protected void onResult(HK_CreateOrderJSON reply) {
        DeviceUtils.showToast(context.getString(R.string.orderCreateAlert));
        if (reply.data != null) {
            HK_Application.orderList.add(0, reply.data);
            if (HK_Application.recentOrdersAdapter != null) {
                HK_Application.recentOrdersAdapter.notifyDataSetChanged();
            }
        }
    }
}
