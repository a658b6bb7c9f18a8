// Stand-in for Firebase's FirebaseInstanceIdService: a framework Service told of token refreshes.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Service whose onTokenRefresh subclasses override. */
public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
