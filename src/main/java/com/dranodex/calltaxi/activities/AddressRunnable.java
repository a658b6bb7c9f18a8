package com.dranodex.calltaxi.activities;

import com.dranodex.calltaxi.json.data.HK_OrderData;
import com.dranodex.calltaxi.model.OrderDetailItem;
import com.dranodex.calltaxi.utils.DeviceUtils;
import com.google.android.gms.maps.model.LatLng;

/**
 * Run by DeviceUtils.getAddress once the driver's address has been found: puts the address,
 * now in getAddress's cache, into the order's row and refreshes the list.
 */
public class AddressRunnable implements Runnable {
    private final HK_OrderDetail activity;

    public AddressRunnable(HK_OrderDetail activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (OrderDetailItem item : activity.items) {
            HK_OrderData order = item.getOrder();
            item.setDriverAddress(DeviceUtils.getAddress(activity,
                    new LatLng(order.driverLocationLat, order.driverLocationLng), this));
        }
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
