package com.dranodex.calltaxi.activities;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.R;
import com.dranodex.calltaxi.data.AppConfig;
import com.dranodex.calltaxi.json.HK_RegisterJSON;
import com.dranodex.calltaxi.network.ApiCallback;
import com.dranodex.calltaxi.utils.DeviceUtils;

/**
 * Handles the reply to /membership/register/. The number typed is saved under lastRegisterNumber
 * (the verify, call-me and token requests send it), then the code screen opens; when the reply's
 * phoneNumber is another number (the server wants the member to call it), the call-verification
 * screen opens with that number and the reply's message instead. A refused number is shown by
 * ApiCallback and the sign-in screen stays. With showMessage the reply's message is also shown
 * before the code screen.
 */
public class RegisterCallback extends ApiCallback<HK_RegisterJSON> {
    private final HK_SignIn activity;
    private final String phoneNumber;
    private final boolean showMessage;

    public RegisterCallback(HK_SignIn activity, Context context, boolean showMessage) {
        super(context, HK_RegisterJSON.class);
        this.activity = activity;
        this.phoneNumber = activity.phoneEdit.getText().toString().trim();
        this.showMessage = showMessage;
    }

    @Override
    protected void onResult(HK_RegisterJSON reply) {
        Log.i("CallTaxi", "RegisterCallback registered " + phoneNumber);
        HK_Application.preferencesEditor.putString("lastRegisterNumber", phoneNumber).commit();

        String message = reply.data != null && reply.data.message != null ? reply.data.message
                : reply.message != null ? reply.message : "";
        String numberToCall = reply.data == null || reply.data.phoneNumber == null ? "" : reply.data.phoneNumber.trim();
        Intent intent;
        if (!numberToCall.equals("") && !numberToCall.equals(phoneNumber)) {
            intent = new Intent(activity, HK_AuthenticationNumber.class);
            intent.putExtra("phoneNumber", numberToCall);
            intent.putExtra("message", message);
        } else {
            if (showMessage && !message.equals("")) {
                DeviceUtils.showToast(message);
            }
            intent = new Intent(activity, HK_VerificationCode.class);
        }
        activity.startActivityForResult(intent, AppConfig.getInstance().requestCode);
        activity.overridePendingTransition(R.anim.translate_left, R.anim.translate_right);
    }
}
