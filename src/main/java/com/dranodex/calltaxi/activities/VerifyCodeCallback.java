package com.dranodex.calltaxi.activities;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.data.AppConfig;
import com.dranodex.calltaxi.json.HK_RegisterJSON;
import com.dranodex.calltaxi.network.ApiCallback;
import com.dranodex.calltaxi.utils.DeviceUtils;

/**
 * Handles the reply to /membership/verify/. A right code signs the member in (session kept in
 * HK_Application and the preferences), and home is brought back to the top with the
 * HK_AuthenticationNumber extra so it shows the signed-in header and menu; this screen closes. A
 * wrong code is shown by ApiCallback and the screen stays. With showMessage the reply's message is
 * shown too.
 */
public class VerifyCodeCallback extends ApiCallback<HK_RegisterJSON> {
    private final HK_VerificationCode activity;
    private final boolean showMessage;

    public VerifyCodeCallback(HK_VerificationCode activity, Context context, boolean showMessage) {
        super(context, HK_RegisterJSON.class);
        this.activity = activity;
        this.showMessage = showMessage;
    }

    @Override
    protected void onResult(HK_RegisterJSON reply) {
        Log.i("CallTaxi", "VerifyCodeCallback signed in");
        DeviceUtils.keepSession(reply.data);
        AppConfig.getInstance().authenticated = true;
        if (showMessage && reply.message != null) {
            DeviceUtils.showToast(reply.message);
        }
        Intent intent = new Intent(activity, HK_HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("HK_AuthenticationNumber", HK_Application.preferences.getString("lastRegisterNumber", ""));
        activity.startActivity(intent);
        activity.finish();
    }
}
