/*
 * Wraps the static Crashlytics API so callers set the user identifier, custom keys, log lines and
 * handled exceptions through one class. setUser falls back to an id from IdentifyUtil when the
 * username is null or empty. setKeyValue picks the typed setter from the runtime type of the
 * value.
 */
package com.talmelia.app.utils;

import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.valrato.netlib.net.util.IdentifyUtil;

public class CrashlyticsUtil {

    public static void setDebugMode(boolean debug) {
        Crashlytics.getInstance().setDebugMode(debug);
    }

    public static void setUser(String username) {
        if (!TextUtils.isEmpty(username)) {
            Crashlytics.setUserIdentifier(username);
        } else {
            String identifier = IdentifyUtil.getIdentifyId();
            Crashlytics.setUserIdentifier(identifier);
        }
    }

    public static void setKeyValue(final String key, final Object value) {
        // A null key or value is dropped without any Crashlytics call.
        if (key == null || value == null) {
            return;
        }
        // The checked types are disjoint, so any other type, such as Long or Short, falls through
        // to the string branch; 5L is stored as the string 5.
        if (value instanceof Boolean) {
            Crashlytics.setBool(key, (Boolean) value);
        } else if (value instanceof Integer) {
            Crashlytics.setInt(key, (Integer) value);
        } else if (value instanceof Double) {
            Crashlytics.setDouble(key, (Double) value);
        } else if (value instanceof Float) {
            Crashlytics.setFloat(key, (Float) value);
        } else {
            Crashlytics.setString(key, value.toString());
        }
    }

    public static void log(String mes, boolean priority) {
        if (priority) {
            // High-priority messages use the three-argument overload with level ERROR and a fixed
            // tag, while others go through the one-argument form.
            Crashlytics.log(Log.ERROR, "TAROT/ZMR", mes);
        } else {
            Crashlytics.log(mes);
        }
    }

    public static void logException(Exception e) {
        Crashlytics.logException(e);
    }
}
