package com.dranodex.calltaxi;

import android.content.Context;
import android.util.Log;

import com.dranodex.calltaxi.json.HK_RegisterJSON;
import com.dranodex.calltaxi.network.ApiCallback;
import com.dranodex.calltaxi.utils.DeviceUtils2;

/**
 * Handles the reply to /membership/getToken/ for the saved number: a new session is kept; a
 * refusal (the server no longer knows the member) signs out. A failed connection changes nothing.
 */
public class TokenResponseHandler extends ApiCallback<HK_RegisterJSON> {
    private final String phoneNumber;

    public TokenResponseHandler(HK_Application application, Context context, String phoneNumber) {
        super(context, HK_RegisterJSON.class);
        this.phoneNumber = phoneNumber;
    }

    @Override
    protected void onResult(HK_RegisterJSON reply) {
        Log.i("CallTaxi", "TokenResponseHandler renewed the session of " + phoneNumber);
        DeviceUtils2.keepSession(reply.data);
    }

    @Override
    protected void onRefused(String message) {
        if (message != null) {
            Log.i("CallTaxi", "TokenResponseHandler signed out " + phoneNumber + ": " + message);
            DeviceUtils2.keepSession(null);
        }
    }
}
