package com.dranodex.calltaxi.network;

import android.content.Context;
import android.util.Log;

import com.dranodex.calltaxi.json.HK_SimpleResultJSON;
import com.dranodex.calltaxi.utils.DeviceUtils;
import com.google.gson.Gson;
import com.splunk.mint.Mint;

import cz.msebera.android.httpclient.Header;

/**
 * Parses a taxi-server reply into T. A reply whose result is true goes to onResult; a refused one
 * shows the server's message to the user (unless quiet) and goes to onRefused, as does a failed
 * connection.
 */
public abstract class ApiCallback<T> extends com.loopj.android.http.TextHttpResponseHandler {
    protected final Context context;
    private final Class<T> type;
    /** Set when a refusal or a failed connection is not to be shown to the user. */
    protected boolean quiet;

    protected ApiCallback(Context context, Class<T> type) {
        this.context = context;
        this.type = type;
    }

    protected abstract void onResult(T reply);

    protected void onRefused(String message) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String body) {
        Log.i("CallTaxi", "reply = " + body);
        HK_SimpleResultJSON status;
        try {
            status = new Gson().fromJson(body, HK_SimpleResultJSON.class);
        } catch (Exception e) {
            Mint.logException(e);
            onRefused(null);
            return;
        }
        if (status != null && status.result) {
            onResult(new Gson().fromJson(body, type));
        } else {
            String message = status == null ? null : status.message;
            if (message == null && status != null && status.error != null) {
                message = status.error.message;
            }
            if (message != null && !quiet) {
                DeviceUtils.showToast(message);
            }
            onRefused(message);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
        Log.i("CallTaxi", "request failed " + statusCode + " " + body);
        if (body != null) {
            onSuccess(statusCode, headers, body);
            return;
        }
        if (!quiet) {
            DeviceUtils.showToast(String.valueOf(error));
        }
        onRefused(null);
    }
}
