package com.dranodex.calltaxi.activities;

import android.content.Context;
import android.util.Log;

import com.dranodex.calltaxi.json.HK_SimpleResultJSON;
import com.dranodex.calltaxi.network.ApiCallback;
import com.dranodex.calltaxi.utils.DeviceUtils;

/**
 * Handles the reply to /membership/call/: the server will call the member. With showMessage its
 * message is shown; the call-me button counts down another minute before it can be pressed again.
 * A refusal is shown by ApiCallback.
 */
public class CallMeCallback extends ApiCallback<HK_SimpleResultJSON> {
    private final HK_AuthenticationNumber activity;
    private final boolean showMessage;

    public CallMeCallback(HK_AuthenticationNumber activity, Context context, boolean showMessage) {
        super(context, HK_SimpleResultJSON.class);
        this.activity = activity;
        this.showMessage = showMessage;
    }

    @Override
    protected void onResult(HK_SimpleResultJSON reply) {
        Log.i("CallTaxi", "CallMeCallback " + reply.message);
        if (showMessage && reply.message != null) {
            DeviceUtils.showToast(reply.message);
        }
        new CallCountdownTimer(activity, 60000L, 1000L).start();
    }
}
