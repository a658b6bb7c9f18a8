package com.dranodex.calltaxi.activities;

import android.content.Context;
import android.content.Intent;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.json.HK_SimpleResultJSON;
import com.dranodex.calltaxi.network.ApiCallback;
import com.dranodex.calltaxi.utils.DeviceUtils;

/**
 * Reply to /membership/signOut/: forgets the session and brings home back to the front signed
 * out (the HK_AuthenticationNumber extra makes it refresh), closing the profile when asked.
 */
public class SignOutCallback extends ApiCallback<HK_SimpleResultJSON> {
    private final HK_ProfileDetail activity;
    private final boolean finishActivity;

    public SignOutCallback(HK_ProfileDetail activity, Context context, boolean finishActivity) {
        super(context, HK_SimpleResultJSON.class);
        this.activity = activity;
        this.finishActivity = finishActivity;
    }

    @Override
    protected void onResult(HK_SimpleResultJSON reply) {
        // Forgets the number sign-in saved too, so resuming home does not ask a session for it.
        HK_Application.preferencesEditor.remove("lastRegisterNumber");
        DeviceUtils.keepSession(null);
        Intent intent = new Intent(activity, HK_HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("HK_AuthenticationNumber", "signedOut");
        activity.startActivity(intent);
        if (finishActivity) {
            activity.finish();
        }
    }
}
