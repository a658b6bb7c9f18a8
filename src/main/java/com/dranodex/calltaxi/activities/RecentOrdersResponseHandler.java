package com.dranodex.calltaxi.activities;

import android.content.Context;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.json.HK_RecentOrderJSON;
import com.dranodex.calltaxi.json.data.HK_OrderData;
import com.dranodex.calltaxi.network.ApiCallback;
import com.google.android.gms.maps.model.LatLng;

/**
 * The recent orders for HK_DriverLocation: they replace the contents of HK_Application.orderList
 * (the right drawer's rows are refreshed), and when the shown order's driver has moved the marker
 * slides there and the camera follows (at the screen's zoom of 16). A driver assigned after the
 * screen opened gets the marker placed there.
 */
public class RecentOrdersResponseHandler extends ApiCallback<HK_RecentOrderJSON> {
    private final HK_DriverLocation activity;

    public RecentOrdersResponseHandler(HK_DriverLocation activity, Context context) {
        super(context, HK_RecentOrderJSON.class);
        this.activity = activity;
    }

    @Override
    protected void onResult(HK_RecentOrderJSON reply) {
        if (reply.data == null) {
            return;
        }
        HK_Application.orderList.clear();
        HK_Application.orderList.addAll(reply.data);
        if (HK_Application.recentOrdersAdapter != null) {
            HK_Application.recentOrdersAdapter.notifyDataSetChanged();
        }
        for (HK_OrderData order : reply.data) {
            if (order.id == activity.orderId) {
                activity.order = order;
                if (activity.map != null && order.driverLocationLat != 0.0D && order.driverLocationLng != 0.0D) {
                    LatLng position = new LatLng(order.driverLocationLat, order.driverLocationLng);
                    if (activity.marker == null) {
                        // A driver was assigned since the screen opened: place the marker as
                        // the map's load does, and move the camera there.
                        activity.driverLat = order.driverLocationLat;
                        activity.driverLng = order.driverLocationLng;
                        activity.onMapLoaded();
                        activity.moveCameraToDriver();
                        break;
                    }
                    if (position.equals(activity.marker.getPosition())) {
                        break;
                    }
                    activity.animateMarker(activity.marker, position, false);
                    activity.map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(new com.google.android.gms.maps.model.CameraPosition.Builder()
                            .target(position).zoom(16.0F).build()));
                }
                break;
            }
        }
    }
}
