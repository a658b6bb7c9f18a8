package com.dranodex.calltaxi.services;

import android.content.Context;
import android.util.Log;

import com.dranodex.calltaxi.json.HK_SimpleResultJSON;
import com.dranodex.calltaxi.network.ApiCallback;

/**
 * The server's reply to a refreshed device token sent by MyFirebaseInstanceIDService; a refusal
 * is shown by ApiCallback and logged here.
 */
public class TokenUpdateCallback extends ApiCallback<HK_SimpleResultJSON> {

    public TokenUpdateCallback(MyFirebaseInstanceIDService service, Context context) {
        super(context, HK_SimpleResultJSON.class);
    }

    @Override
    protected void onResult(HK_SimpleResultJSON reply) {
        Log.i("CallTaxi", "device token updated: " + reply.message);
    }

    @Override
    protected void onRefused(String message) {
        Log.i("CallTaxi", "device token not updated: " + message);
    }
}
