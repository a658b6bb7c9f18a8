package com.dranodex.calltaxi.data;

import android.util.Log;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.listeners.RequestListener;

/**
 * The signed-in member's session as requests send it (member id and session token), and the
 * listener of last resort for requests started without one: it logs their result.
 */
public class SessionManager implements RequestListener {
    private static SessionManager instance;

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /** The member id, sent as "user_id". */
    public String getUserId() {
        return HK_Application.userId == null ? "0" : Long.toString(HK_Application.userId);
    }

    /** The session token, sent as "user_token"; "" when signed out. */
    public String getUserToken() {
        return HK_Application.userToken == null ? "" : HK_Application.userToken;
    }

    @Override
    public void onRequestResult(String result) {
        Log.i("CallTaxi", "request result = " + result);
    }
}
