/*
 * Follows push tokens and notifications through the FCM service, which Robolectric sets up
 * directly. The test waits until the token fetched at start exists and then feeds its own tokens.
 * token-0 arrives while logged out and must be uploaded once the user logs in. token-1 arrives
 * after login and must be uploaded as well. Each upload is confirmed by reading the
 * SharedPreferences key SEND_TOKEN_SUCCESS. Three data pushes then go through push(), and each
 * notification posted for them must open SplashActivity marked as a notification start, carrying
 * the push's fromType.
 */
package com.talmelia.app.start;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.talmelia.app.AppDriver;
import com.talmelia.app.R;
import com.talmelia.app.modules.fcm.FcmTokenUploader;
import com.talmelia.app.modules.fcm.MyFirebaseMessagingService;
import com.talmelia.app.ui.activity.SplashActivity;
import com.valrato.toollib.android.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4: a new push token goes to the backend; a push posts a notification that opens the splash. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void tokenAndNotifications() throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        AppDriver.waitFor("the token fetched at start", new Callable<Boolean>() {
            public Boolean call() {
                return FcmTokenUploader.getToken() != null;
            }
        });
        // From here the stored value must become token-0, then token-1. So each wait passes only
        // after that newer token has been uploaded.
        service.onNewToken("token-0"); // logged out: kept, sent after the login
        AppDriver.login("13800000041");
        waitForTokenSent(app, "token-0");
        service.onNewToken("token-1");
        waitForTokenSent(app, "token-1");

        push(service, "Your reading", "An answer arrived", "1");
        push(service, "News", "", "0"); // no body: dropped
        push(service, "News", "Something new", null);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notices = shadowOf(manager);
        // Three pushes give two notifications, because the push with an empty body posts none.
        assertEquals(2, notices.size());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, manager.getNotificationChannel(app.getString(R.string.default_notification_channel_id)).getImportance()); // one that sounds
        // Maps each notification's text to the fromType extra of the intent it opens, so that each
        // check below can find its own push.
        Map<String, String> fromTypes = new HashMap<>();
        for (Notification n : notices.getAllNotifications()) {
            Intent open = shadowOf(n.contentIntent).getSavedIntent();
            assertTrue(shadowOf(n.contentIntent).isActivityIntent());
            assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("StartFromNotification", open.getStringExtra("SPLASH_START_TYPE"));
            fromTypes.put(n.extras.getString(Notification.EXTRA_TEXT), open.getStringExtra("fromType"));
        }
        assertEquals("1", fromTypes.get("An answer arrived"));
        assertTrue(fromTypes.containsKey("Something new"));
        // The push sent without a fromType is in the map but has a null value. containsKey proves
        // its notification was posted, and assertNull proves the intent has no fromType.
        assertNull(fromTypes.get("Something new"));
    }

    /**
     * The default "" never equals a non-empty token, so a missing key keeps the wait going.
     */
    private static void waitForTokenSent(final Context app, final String token) {
        AppDriver.waitFor(token + " sent", new Callable<Boolean>() {
            public Boolean call() {
                return token.equals(SpUtils.getSpValue(app, "SEND_TOKEN_SUCCESS", ""));
            }
        });
    }

    /** Firebase hands pushes over on a thread of its own. */
    private static void push(final MyFirebaseMessagingService service, String title, String body, String fromType) throws InterruptedException {
        final Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("body", body);
        // A null fromType is left out rather than stored as null, so the message has no fromType
        // key at all.
        if (fromType != null) {
            data.put("fromType", fromType);
        }
        Thread firebase = new Thread(new Runnable() {
            public void run() {
                service.onMessageReceived(new RemoteMessage("/topics/topics_tarot_login", data));
            }
        });
        firebase.start();
        // join waits for onMessageReceived to return on its thread. The idle call after it then
        // covers main-thread work before the test checks the notifications.
        firebase.join();
        AppDriver.idle();
    }
}
