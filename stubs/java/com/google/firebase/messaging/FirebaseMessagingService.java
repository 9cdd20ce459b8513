// Stand-in for Firebase's push service base class (com.google.firebase.messaging.FirebaseMessagingService):
// an Android Service whose hooks subclasses override. Firebase delivers pushes off the main thread.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called when the push token of this install is made or rotated. */
    public void onNewToken(String token) {
    }

    /** Called for each push that reaches this app. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
