/*
 * Runs the upload on an AsyncTask worker thread and takes the reply back to the main thread. The
 * constructor only stores its inputs. doInBackground builds the form and makes a blocking post,
 * and the response handler writes its text into a shared one-slot array. onPostExecute then gets
 * that text, shows it when it is not empty and passes it on.
 */
package com.dranodex.calltaxi.network;

import android.os.AsyncTask;
import android.util.Log;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.data.SessionManager;
import com.dranodex.calltaxi.json.HK_SimpleResultJSON;
import com.dranodex.calltaxi.listeners.RequestListener;
import com.dranodex.calltaxi.utils.DeviceUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;
import com.splunk.mint.Mint;

import java.nio.charset.StandardCharsets;

import cz.msebera.android.httpclient.Header;

/**
 * Uploads the profile picture (base64 JPEG text as "image", with the session's member id and
 * token) to /membership/uploadProfileImage/ off the main thread. The server's message, or the
 * error, is shown and handed to the listener, or to the session when there is none.
 */
public class UploadImageTask extends AsyncTask<Void, Void, String> {
    /**
     * Supplies the member id and token, and receives the result when no listener was given.
     */
    private final SessionManager session;
    /**
     * Read once, at send time, so its contents at that moment are what is uploaded.
     */
    private final StringBuilder encodedImage;
    private final RequestListener listener;

    public UploadImageTask(SessionManager session, StringBuilder encodedImage, RequestListener listener) {
        this.session = session;
        this.encodedImage = encodedImage;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... nothing) {
        RequestParams params = new RequestParams();
        params.put("user_id", session.getUserId());
        params.put("user_token", session.getUserToken());
        params.put("image", encodedImage.toString());
        // A one-slot array, because the anonymous handler can only capture effectively final
        // locals. The post is synchronous, so the slot is filled before the return below; if no
        // callback runs it stays null.
        final String[] result = new String[1];
        try {
            // A pool-thread handler: this worker thread has no looper, and the synchronous client
            // answers on this thread anyway.
            new SyncHttpClient().post(HK_Application.MAIN_URL + "/membership/uploadProfileImage/", params,
                    new AsyncHttpResponseHandler(true) {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                            // A null body becomes "". Gson then parses it to null, reading
                            // reply.message throws, and messageOf returns "".
                            result[0] = messageOf(body == null ? "" : new String(body, StandardCharsets.UTF_8));
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                            // A refusal may still carry a JSON body, so it is parsed like a
                            // success; with no body the throwable's text is used.
                            result[0] = body != null ? messageOf(new String(body, StandardCharsets.UTF_8)) : String.valueOf(error);
                        }
                    });
        } catch (Exception e) {
            // Covers exceptions thrown by the post call itself, outside the handler callbacks.
            Mint.logException(e);
            result[0] = String.valueOf(e);
        }
        return result[0];
    }

    /**
     * Prefers message and falls back to error.message. A body Gson cannot read as that object is
     * returned as raw text.
     */
    private static String messageOf(String body) {
        Log.i("CallTaxi", "uploadProfileImage reply = " + body);
        try {
            HK_SimpleResultJSON reply = new Gson().fromJson(body, HK_SimpleResultJSON.class);
            if (reply.message == null && reply.error != null) {
                return reply.error.message;
            }
            return reply.message;
        } catch (Exception e) {
            Mint.logException(e);
            return body;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // A null result becomes "", so the listener never receives null. An empty message shows no
        // toast but is still passed on.
        String message = result == null ? "" : result;
        if (!message.equals("")) {
            DeviceUtils.showToast(message);
        }
        if (listener != null) {
            listener.onRequestResult(message);
        } else {
            session.onRequestResult(message);
        }
    }
}
