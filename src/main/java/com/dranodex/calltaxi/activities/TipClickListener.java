package com.dranodex.calltaxi.activities;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.dranodex.calltaxi.network.ApiClient;
import com.dranodex.calltaxi.network.RequestParams;

/**
 * "OK" of the tip dialog: adds the tapped button's tips to its order. The button's tag is the
 * long[] {amount, order id} that RecentOrdersAdapter gives it.
 */
public class TipClickListener implements DialogInterface.OnClickListener {
	private final HK_HomeActivity activity;
	private final View tipButton;

	public TipClickListener(HK_HomeActivity activity, View tipButton) {
		this.activity = activity;
		this.tipButton = tipButton;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		long[] tag = (long[]) tipButton.getTag();
		RequestParams params = new RequestParams();
		params.put("order_id", Long.toString(tag[1]));
		params.put("extra_tips", Long.toString(tag[0]));
		Log.i("CallTaxi", "add tips " + params.toString());
		ApiClient.post("/order/addExtraTips/", params, new AddTipsCallback(activity));
	}
}
