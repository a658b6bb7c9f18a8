/*
 * Calls the two Firebase services directly, without any real push delivery. Messages are checked
 * through the shadow NotificationManager, and the token update through the request count on the
 * server path. Each notification must open HK_SplashActivity. A refreshed token must be stored in
 * `HK_Application.deviceToken` and sent with device type "a".
 */
package com.dranodex.calltaxi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.dranodex.calltaxi.activities.HK_SplashActivity;
import com.dranodex.calltaxi.services.MyFirebaseInstanceIDService;
import com.dranodex.calltaxi.services.MyFirebaseMessagingService;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Push messages become notifications; a refreshed token is sent to the server. */
public class PushTest extends AppTestBase {

    @Test
    public void messagesShowNotificationsThatOpenTheApp() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Map<String, String> data = new HashMap<>();
        data.put("notification_title", "Call Taxi");
        data.put("notification_body", "Your driver is here");
        // First message: data only, holding both a title and a body.
        service.onMessageReceived(new RemoteMessage(data));
        // Data without a body shows nothing; the notification payload is shown.
        data.remove("notification_body");
        service.onMessageReceived(new RemoteMessage(data, "Offer", "Half price tonight"));

        List<Notification> shown = shadowOf(RuntimeEnvironment.getApplication()
                .getSystemService(NotificationManager.class)).getAllNotifications();
        // Texts are keyed by title, so the order of the notifications does not matter. The exact
        // map comparison fails if a third title appears or a text differs.
        Map<String, String> texts = new HashMap<>();
        for (Notification notification : shown) {
            texts.put(notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString(),
                    notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals(HK_SplashActivity.class.getName(),
                    shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        assertEquals(Map.of("Call Taxi", "Your driver is here", "Offer", "Half price tonight"), texts);
    }

    @Test
    public void refreshedTokenReachesTheServer() {
        int before = server.count("/membership/updateDeviceToken/");
        // The token is cleared first, so the next assertion proves that `onTokenRefresh` set it.
        HK_Application.deviceToken = null;
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), HK_Application.deviceToken);
        // The server request happens later, so the test waits for the count to rise.
        waitFor(() -> server.count("/membership/updateDeviceToken/") > before);
        Map<String, String> sent = server.lastParams("/membership/updateDeviceToken/");
        assertEquals(FirebaseInstanceId.getInstance().getToken(), sent.get("device_token"));
        assertEquals("a", sent.get("device_type"));
    }
}
