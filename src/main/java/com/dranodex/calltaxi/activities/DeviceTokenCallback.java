package com.dranodex.calltaxi.activities;

import android.content.Context;
import android.util.Log;

import com.dranodex.calltaxi.json.HK_SimpleResultJSON;
import com.dranodex.calltaxi.network.ApiCallback;

/**
 * Reply to home's /membership/updateDeviceToken/: only logged; a refusal shows the server's
 * message (ApiCallback).
 */
public class DeviceTokenCallback extends ApiCallback<HK_SimpleResultJSON> {

	public DeviceTokenCallback(HK_HomeActivity activity, Context context) {
		super(context, HK_SimpleResultJSON.class);
	}

	@Override
	protected void onResult(HK_SimpleResultJSON reply) {
		Log.i("CallTaxi", "device token sent: " + reply.message);
	}
}
