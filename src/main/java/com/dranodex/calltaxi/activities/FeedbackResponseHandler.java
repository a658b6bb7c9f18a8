package com.dranodex.calltaxi.activities;

import android.content.Context;

import com.dranodex.calltaxi.json.HK_SimpleResultJSON;
import com.dranodex.calltaxi.network.ApiCallback;
import com.dranodex.calltaxi.utils.DeviceUtils;

/**
 * Reply to /feedback/create/: shows the server's thanks and closes the feedback screen when
 * asked; a refusal shows the server's message and leaves the screen open.
 */
public class FeedbackResponseHandler extends ApiCallback<HK_SimpleResultJSON> {
    private final HK_Feedback activity;
    private final boolean finishActivity;

    public FeedbackResponseHandler(HK_Feedback activity, Context context, boolean finishActivity) {
        super(context, HK_SimpleResultJSON.class);
        this.activity = activity;
        this.finishActivity = finishActivity;
    }

    @Override
    protected void onResult(HK_SimpleResultJSON reply) {
        if (reply.message != null) {
            DeviceUtils.showToast(reply.message);
        }
        if (finishActivity) {
            activity.finish();
        }
    }
}
