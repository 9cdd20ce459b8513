// Stand-in for the Crashlytics kit (com.crashlytics.android.Crashlytics): no crash server here. The
// user id and keys are kept for the process; log lines and caught exceptions go to logcat.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

import java.util.HashMap;
import java.util.Map;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";
    private static final Crashlytics INSTANCE = new Crashlytics();
    private static final Map<String, Object> keys = new HashMap<>();
    private static String userIdentifier;
    private static boolean debugMode;

    public static Crashlytics getInstance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static void setBool(String key, boolean value) {
        setKey(key, value);
    }

    public static void setInt(String key, int value) {
        setKey(key, value);
    }

    public static void setDouble(String key, double value) {
        setKey(key, value);
    }

    public static void setFloat(String key, float value) {
        setKey(key, value);
    }

    public static void setString(String key, String value) {
        setKey(key, value);
    }

    private static synchronized void setKey(String key, Object value) {
        keys.put(key, value);
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }

    /**
     * Unlike Crashlytics, which keeps the line for the next crash report, this stub keeps nothing
     * and writes to logcat only when debug mode is on.
     */
    public static void log(String msg) {
        if (debugMode) {
            Log.d(TAG, msg);
        }
    }

    public static synchronized void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal for user " + userIdentifier + " keys " + keys, throwable);
    }
}
