package com.dranodex.calltaxi.activities;

import android.content.DialogInterface;

import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.json.data.HK_OrderData;
import com.dranodex.calltaxi.network.ApiClient;
import com.dranodex.calltaxi.network.RequestParams;
import com.google.gson.Gson;

/**
 * The recreate sheet's pick: "recreate" books the shown order's trip again, from the same pickup
 * to the same destination with the same requests and contact number, to go now.
 */
public class RecreateListener implements DialogInterface.OnClickListener {
    private final HK_OrderDetail activity;

    public RecreateListener(HK_OrderDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == R.id.recreate) {
            HK_OrderData order = activity.order;
            Gson gson = new Gson();
            RequestParams params = new RequestParams();
            params.put("from_location", gson.toJson(order.fromLocation));
            params.put("to_location", gson.toJson(order.toLocation));
            params.put("special_request", order.specialRequest);
            params.put("special_request_text", order.specialRequestText);
            params.put("reservation_time", "");
            params.put("instruction", "");
            params.put("contact_number", order.contactNumber);
            ApiClient.post("/order/create/", params, new RecreateOrderCallback(activity));
        }
        dialog.dismiss();
    }
}
