package com.dranodex.calltaxi.fragments;

import android.app.AlertDialog;
import android.util.Log;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.activities.HK_HomeActivity;
import com.dranodex.calltaxi.data.DataManager;
import com.dranodex.calltaxi.json.HK_CreateOrderJSON;
import com.dranodex.calltaxi.network.ApiCallback;

/**
 * Reply to HomeFragment's booking: adds the trip's places to the location history, tells the user
 * the order was sent (the member message's text when the server gave one) and reloads the recent
 * orders so the new order shows in the right drawer. A refused booking shows the server's message
 * (ApiCallback).
 */
public class CreateOrderCallback extends ApiCallback<HK_CreateOrderJSON> {
	private final HK_HomeActivity activity;

	public CreateOrderCallback(HK_HomeActivity activity) {
		super(activity, HK_CreateOrderJSON.class);
		this.activity = activity;
	}

	@Override
	protected void onResult(HK_CreateOrderJSON reply) {
		Log.i("CallTaxi", "order created " + (reply.data == null ? "" : Long.toString(reply.data.id)));
		if (reply.data != null)
			DataManager.getInstance().addHistory(reply.data.fromLocation.displayName, reply.data.toLocation.displayName);
		String alert = HK_Application.memberMessage != null && HK_Application.memberMessage.orderCreateAlert != null
				? HK_Application.memberMessage.orderCreateAlert : activity.getString(R.string.orderCreateAlert);
		if (!activity.isFinishing())
			new AlertDialog.Builder(activity).setTitle(R.string.app_name).setMessage(alert).setPositiveButton(R.string.hk_ok, null).show();
		activity.fetchRecentOrders();
	}
}
