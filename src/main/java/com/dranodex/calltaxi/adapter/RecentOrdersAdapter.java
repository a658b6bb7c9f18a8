/*
 * Fills each drawer row from an order and gives every button a tag and the same click listener, so
 * the listener tells the action apart by the view and reads the order from the tag. Tags and
 * listeners are set anew on each call, so a recycled row reports the order it now shows.
 */
package com.dranodex.calltaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.json.data.HK_OrderData;
import com.dranodex.calltaxi.utils.DeviceUtils;

import java.util.ArrayList;

/**
 * Rows of home's right drawer, one per recent order: its places, status and extra tips, the tip
 * buttons (tag long[] {amount, order id}), the map button and "more" (tag the order id as a
 * Long). Every button's click goes to the listener given (home).
 */
public class RecentOrdersAdapter extends BaseAdapter {
	/**
	 * Paired by index with TIP_AMOUNTS, so both arrays must keep the same length and order: txt_20
	 * at index 2 carries amount 20.
	 */
	private static final int[] TIP_IDS = { R.id.txt_0, R.id.txt_10, R.id.txt_20, R.id.txt_30, R.id.txt_40, R.id.txt_50, R.id.txt_100 };
	private static final long[] TIP_AMOUNTS = { 0, 10, 20, 30, 40, 50, 100 };

	private final Context context;
	private final ArrayList<HK_OrderData> orders;
	private final View.OnClickListener listener;

	public RecentOrdersAdapter(Context context, ArrayList<HK_OrderData> orders, View.OnClickListener listener) {
		this.context = context;
		this.orders = orders;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public HK_OrderData getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are order ids rather than positions.
		return orders.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.hk_recent_order_row, parent, false);
		HK_OrderData order = orders.get(position);
		((TextView) row.findViewById(R.id.txt_places)).setText(context.getString(R.string.home_route, name(order.fromLocation), name(order.toLocation)));
		((TextView) row.findViewById(R.id.txt_status)).setText(order.status == null ? "" : DeviceUtils.getStatusText(order.status));
		((TextView) row.findViewById(R.id.txt_tips)).setText(context.getString(R.string.home_extra_tips, order.extraTips));
		for (int i = 0; i < TIP_IDS.length; i++)
			bind(row.findViewById(TIP_IDS[i]), new long[] { TIP_AMOUNTS[i], order.id });
		bind(row.findViewById(R.id.map_location), Long.valueOf(order.id));
		bind(row.findViewById(R.id.btn_more_slider), Long.valueOf(order.id));
		return row;
	}

	private void bind(View button, Object tag) {
		button.setTag(tag);
		button.setOnClickListener(listener);
	}

	private static String name(com.dranodex.calltaxi.json.data.HK_MyLocation location) {
		// A missing place shows as an empty string in the route text.
		return location == null ? "" : location.displayName;
	}
}
