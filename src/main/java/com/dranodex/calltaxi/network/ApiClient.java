package com.dranodex.calltaxi.network;

import android.util.Log;

import com.dranodex.calltaxi.HK_Application;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * Sends requests to the taxi server at HK_Application.MAIN_URL. Replies reach the handler on the
 * thread that built it (the main thread for the screens' callbacks).
 */
public class ApiClient {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Posts params as a form to MAIN_URL + path.
     */
    public static void post(String path, RequestParams params, ResponseHandlerInterface handler) {
        Log.i("CallTaxi", "post " + path + " " + params);
        client.post(HK_Application.MAIN_URL + path, params, handler);
    }
}
