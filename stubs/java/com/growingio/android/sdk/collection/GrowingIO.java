// Stand-in for the GrowingIO analytics SDK (com.growingio.android.sdk.collection.GrowingIO): no
// network; what the app tracks is written to logcat when the configuration's debug mode is on.
package com.growingio.android.sdk.collection;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import org.json.JSONObject;

public class GrowingIO {

    private static final String TAG = "GrowingIO";
    private static final GrowingIO INSTANCE = new GrowingIO();

    private Configuration configuration = new Configuration();
    private String userId;

    /**
     * Unlike GrowingIO, which hooks the application and starts collecting, this stub only keeps
     * the configuration and ignores the application.
     */
    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        INSTANCE.configuration = configuration;
        return INSTANCE;
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        log("setUserId " + userId);
    }

    public void clearUserId() {
        log("clearUserId " + userId);
        this.userId = null;
    }

    public void track(String eventId, Number number) {
        log("track " + eventId + "=" + number + " user=" + userId);
    }

    public void setPageVariable(Activity activity, String key, String value) {
        log("page " + activity.getClass().getSimpleName() + " " + key + "=" + value);
    }

    public void setEvar(String key, String value) {
        log("evar " + key + "=" + value);
    }

    public void setPeopleVariable(JSONObject variables) {
        log("people " + variables);
    }

    private void log(String message) {
        if (configuration.debugMode) {
            Log.d(TAG, message);
        }
    }
}
