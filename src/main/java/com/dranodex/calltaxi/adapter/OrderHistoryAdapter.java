package com.dranodex.calltaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.json.data.HK_MyLocation;
import com.dranodex.calltaxi.json.data.HK_OrderData;
import com.dranodex.calltaxi.utils.DeviceUtils;
import com.dranodex.calltaxi.widigets.HK_RobotoTextView;

import java.util.ArrayList;
import java.util.Date;

/**
 * Rows of the order history (HK_Application.pastOrders): when the order was made, its route and
 * its status. A tapped row is opened by the list's OrderItemClickListener, so the rows set no
 * click listener of their own and the screen's listener is not attached to them.
 */
public class OrderHistoryAdapter extends ArrayAdapter<HK_OrderData> {

    public OrderHistoryAdapter(Context context, ArrayList<HK_OrderData> orders, View.OnClickListener listener) {
        super(context, 0, orders);
    }

    /**
     * The English name when the app searches in English and the order has one, as on the
     * detail screen.
     */
    static String placeName(HK_MyLocation location) {
        if (location == null) {
            return "";
        }
        if (HK_Application.lastSearchKeyword.toLowerCase().contains("en") && !location.engDisplayName.isEmpty()) {
            return location.engDisplayName;
        }
        return location.displayName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.hk_order_history_row, parent, false);
        }
        HK_OrderData order = getItem(position);
        ((HK_RobotoTextView) row.findViewById(R.id.txt_order_time))
                .setText(HK_Application.dateTimeFormat.format(new Date(order.createdTime * 1000L)));
        ((HK_RobotoTextView) row.findViewById(R.id.txt_order_route)).setText(getContext()
                .getString(R.string.order_route, placeName(order.fromLocation), placeName(order.toLocation)));
        ((HK_RobotoTextView) row.findViewById(R.id.txt_order_status)).setText(DeviceUtils.getStatusText(order.status));
        return row;
    }
}
