package com.dranodex.calltaxi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dranodex.calltaxi.activities.HK_HomeActivity;
import com.dranodex.calltaxi.json.HK_RegisterJSON;
import com.dranodex.calltaxi.network.ApiCallback;
import com.dranodex.calltaxi.utils.DeviceUtils;

/**
 * Handles the reply to /membership/getToken/ for the saved number: a new session is kept; a
 * refusal (the server no longer knows the member) signs out. A failed connection changes nothing.
 * Asked before the member is signed in (the number not yet verified by a call), a refusal or
 * failure is not shown; a session then brings home back with the HK_AuthenticationNumber extra,
 * as a verified code does, so it shows the signed-in header and menu.
 */
public class TokenResponseHandler extends ApiCallback<HK_RegisterJSON> {
    private final String phoneNumber;

    public TokenResponseHandler(HK_Application application, Context context, String phoneNumber) {
        super(context, HK_RegisterJSON.class);
        this.phoneNumber = phoneNumber;
        quiet = !DeviceUtils.isSignedIn();
    }

    @Override
    protected void onResult(HK_RegisterJSON reply) {
        Log.i("CallTaxi", "TokenResponseHandler renewed the session of " + phoneNumber);
        DeviceUtils.keepSession(reply.data);
        if (quiet) {
            Intent intent = new Intent(context, HK_HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("HK_AuthenticationNumber", phoneNumber);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onRefused(String message) {
        if (message != null) {
            Log.i("CallTaxi", "TokenResponseHandler signed out " + phoneNumber + ": " + message);
            DeviceUtils.keepSession(null);
        }
    }
}
