package com.dranodex.calltaxi.activities;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.json.HK_OrderAddExtraTipsJSON;
import com.dranodex.calltaxi.network.ApiCallback;
import com.dranodex.calltaxi.utils.DeviceUtils;

/**
 * Reply to /order/addExtraTips/: puts the updated order in place of its old copy in
 * HK_Application.orderList and refreshes the right drawer's rows.
 */
public class AddTipsCallback extends ApiCallback<HK_OrderAddExtraTipsJSON> {

	public AddTipsCallback(HK_HomeActivity activity) {
		super(activity, HK_OrderAddExtraTipsJSON.class);
	}

	@Override
	protected void onResult(HK_OrderAddExtraTipsJSON reply) {
		if (reply.message != null)
			DeviceUtils.showToast(reply.message);
		if (reply.data == null || HK_Application.orderList == null)
			return;
		for (int i = 0; i < HK_Application.orderList.size(); i++) {
			if (HK_Application.orderList.get(i).id == reply.data.id)
				HK_Application.orderList.set(i, reply.data);
		}
		if (HK_Application.recentOrdersAdapter != null)
			HK_Application.recentOrdersAdapter.notifyDataSetChanged();
	}
}
