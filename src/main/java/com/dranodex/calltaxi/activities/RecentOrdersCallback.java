package com.dranodex.calltaxi.activities;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.json.HK_RecentOrderJSON;
import com.dranodex.calltaxi.network.ApiCallback;

/**
 * Reply to home's /order/getRecent/: refills HK_Application.orderList in place (the adapters
 * hold that very list), refreshes the right drawer's rows and shows the "recent orders" header
 * when there are orders, the "no recent orders" one when there are none. The screen that was
 * waiting to open (pendingActivity) plays no part in the refresh.
 */
public class RecentOrdersCallback extends ApiCallback<HK_RecentOrderJSON> {
	private final HK_HomeActivity activity;

	public RecentOrdersCallback(HK_HomeActivity activity, Activity pendingActivity) {
		super(activity, HK_RecentOrderJSON.class);
		this.activity = activity;
	}

	@Override
	protected void onResult(HK_RecentOrderJSON reply) {
		Log.i("CallTaxi", "recent orders " + (reply.data == null ? 0 : reply.data.size()));
		if (HK_Application.orderList == null)
			return;
		HK_Application.orderList.clear();
		if (reply.data != null)
			HK_Application.orderList.addAll(reply.data);
		if (HK_Application.recentOrdersAdapter != null)
			HK_Application.recentOrdersAdapter.notifyDataSetChanged();

		View header = HK_Application.orderList.isEmpty() ? HK_HomeActivity.recentHeader : HK_HomeActivity.recentOrderHeader;
		if (HK_HomeActivity.rightDrawerList != null && header != null) {
			HK_HomeActivity.rightDrawerList.removeHeaderView(HK_HomeActivity.recentHeader);
			HK_HomeActivity.rightDrawerList.removeHeaderView(HK_HomeActivity.recentOrderHeader);
			HK_HomeActivity.rightDrawerList.addHeaderView(header, null, false);
		}
	}
}
