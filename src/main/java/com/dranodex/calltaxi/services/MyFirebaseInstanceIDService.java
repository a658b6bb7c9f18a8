/*
 * Receives each new Firebase instance ID token, stores it in a static field on the application
 * class, and posts it with device details to the server's updateDeviceToken endpoint.
 * onTokenRefresh reads the token and passes it to sendRegistrationToServer, which builds the
 * request parameters and starts an asynchronous POST whose reply goes to TokenUpdateCallback. One
 * AsyncHttpClient, created with the service instance, carries every post that instance makes.
 */
package com.dranodex.calltaxi.services;

import android.os.Build;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.dranodex.calltaxi.utils.DeviceUtils;
import com.dranodex.calltaxi.network.RequestParams;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.splunk.mint.Mint;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private final AsyncHttpClient httpClient = new AsyncHttpClient();

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("MyFirebaseIIDService", "Refreshed token: " + refreshedToken);
        // Kept for the pages that send it (call centre, web tabs), and sent on every refresh
        // without comparing it with an earlier value.
        com.dranodex.calltaxi.HK_Application.deviceToken = refreshedToken;
        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Builds the form fields for the device record: token, a fixed device type code, model, OS
     * version and carrier name from DeviceUtils.
     */
    private void sendRegistrationToServer(String newToken) {
        try {
            Log.i("CallTaxi", "sendRegistrationToServer(gcm) = " + newToken);
            RequestParams params = new RequestParams();
            params.put("device_token", newToken);
            params.put("device_type", "a");
            params.put("device_model", Build.MODEL);
            params.put("device_os_version", com.dranodex.calltaxi.utils.DeviceUtils.getOsVersion());
            params.put("carrier", DeviceUtils.getCarrierName(this));

            Log.i("CallTaxi", "URL = /membership/updateDeviceToken/");
            Log.i("CallTaxi", "Param = " + params.toString());

            String url = com.dranodex.calltaxi.HK_Application.MAIN_URL + "/membership/updateDeviceToken/";
            // The post returns at once and its result arrives later in TokenUpdateCallback, so the
            // catch below only sees errors thrown while building the parameters or starting the
            // request.
            this.httpClient.post(url, params, new TokenUpdateCallback(this, this));
        } catch (Exception e) {
            // Failures are logged and reported to Mint rather than rethrown, so a failed
            // registration does not crash the token refresh.
            Log.i("CallTaxi", e.toString());
            com.splunk.mint.Mint.logException(e);
        }
    }
}
