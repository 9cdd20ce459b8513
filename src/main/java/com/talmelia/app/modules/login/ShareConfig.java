/*
 * Starts the Facebook SDK and activates its app event logging, both tied to the given Application.
 */
package com.talmelia.app.modules.login;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

public class ShareConfig {


    /**
     * init fb
     */
    public static void initFb(Application application){
        FacebookSdk.sdkInitialize(application);
        AppEventsLogger.activateApp(application);

    }
}
