/*
 * Builds each order detail row from an OrderDetailItem, assembling multi-line texts with addLine
 * before setting them on the row's text views. Optional parts are added only when their value is
 * present, and the request block is hidden when none of them applies. The map button's listener
 * and visibility are set again on every call, so a recycled row never keeps the previous order's
 * state.
 */
package com.dranodex.calltaxi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.json.data.HK_OrderData;
import com.dranodex.calltaxi.model.OrderDetailItem;
import com.dranodex.calltaxi.widigets.HK_RobotoTextView;

import java.util.ArrayList;

/**
 * The order detail row: route, status, driver and the driver's address, the requests made, and
 * the order log one line per entry. The map button (shown once the driver has a position) goes to
 * the screen's click listener.
 */
public class OrderDetailAdapter extends ArrayAdapter<OrderDetailItem> {
    /**
     * Attached to the map button of every row that getView fills.
     */
    private final View.OnClickListener listener;

    public OrderDetailAdapter(Context context, ArrayList<OrderDetailItem> items, View.OnClickListener listener) {
        super(context, 0, items);
        this.listener = listener;
    }

    /**
     * Puts a newline only between entries, so no text starts with an empty line: adding "A" then
     * "B" gives "A\nB".
     */
    private static void addLine(StringBuilder text, String line) {
        if (text.length() > 0) {
            text.append('\n');
        }
        text.append(line);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.hk_order_detail_row, parent, false);
        }
        OrderDetailItem item = getItem(position);
        Context context = getContext();

        ((HK_RobotoTextView) row.findViewById(R.id.txt_route))
                .setText(context.getString(R.string.order_route, item.getFromLocation(), item.getToLocation()));
        ((HK_RobotoTextView) row.findViewById(R.id.txt_status)).setText(item.getStatus());

        // The driver block always has at least one line: the no-driver text, or plate, id code and
        // phone, chosen by whether a plate number is present.
        StringBuilder driver = new StringBuilder();
        if (TextUtils.isEmpty(item.getDriverPlateNumber())) {
            addLine(driver, context.getString(R.string.order_no_driver));
        } else {
            addLine(driver, context.getString(R.string.order_driver, item.getDriverPlateNumber(),
                    item.getDriverIdCode(), item.getDriverPhoneNumber()));
        }
        if (!TextUtils.isEmpty(item.getDriverAddress())) {
            addLine(driver, context.getString(R.string.order_driver_address, item.getDriverAddress()));
        }
        ((HK_RobotoTextView) row.findViewById(R.id.txt_driver)).setText(driver);

        StringBuilder requests = new StringBuilder();
        // Both request parts are joined by a space and then trimmed, so a missing part leaves no
        // stray space: "Pet" with no text becomes "Pet", and two empty parts give " ", which trims
        // to nothing and adds no line.
        String request = (TextUtils.isEmpty(item.getSpecialRequest()) ? "" : item.getSpecialRequest()) + " "
                + (TextUtils.isEmpty(item.getSpecialRequestText()) ? "" : item.getSpecialRequestText());
        if (!request.trim().isEmpty()) {
            addLine(requests, context.getString(R.string.order_special, request.trim()));
        }
        // A tips line is added unless the tips value is exactly the string "0".
        if (!"0".equals(item.getExtraTips())) {
            addLine(requests, context.getString(R.string.order_extra_tips, item.getExtraTips()));
        }
        if (!TextUtils.isEmpty(item.getTunnel())) {
            addLine(requests, context.getString(R.string.order_tunnel, item.getTunnel()));
        }
        if (!TextUtils.isEmpty(item.getContactNumber())) {
            addLine(requests, context.getString(R.string.order_contact, item.getContactNumber()));
        }
        HK_RobotoTextView requestView = (HK_RobotoTextView) row.findViewById(R.id.txt_request);
        requestView.setText(requests);
        // With no request lines the view is removed from the layout rather than left as an empty
        // gap.
        requestView.setVisibility(requests.length() > 0 ? View.VISIBLE : View.GONE);

        ((HK_RobotoTextView) row.findViewById(R.id.txt_log)).setText(TextUtils.join("\n", item.getLogList()));

        HK_OrderData order = item.getOrder();
        View map = row.findViewById(R.id.map_location);
        map.setOnClickListener(listener);
        // Shown only when both driver coordinates are above zero, so an order whose driver
        // position is still 0/0 has no map button.
        map.setVisibility(order.driverLocationLat > 0 && order.driverLocationLng > 0 ? View.VISIBLE : View.GONE);
        return row;
    }
}
