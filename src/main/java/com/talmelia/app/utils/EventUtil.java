/*
 * Forwards tracking calls to the GrowingIO singleton: numbered events, page variables tied to an
 * activity, setEvar values and people variables.
 */
package com.talmelia.app.utils;

import android.app.Activity;
import android.content.Context;

import com.growingio.android.sdk.collection.GrowingIO;

import org.json.JSONObject;

public class EventUtil {
    private static final JSONObject jsonObject = new JSONObject();
    public static void track(final String eventId, Number number) {
        GrowingIO.getInstance().track(eventId, number);
    }
    public static void setPageVariable(Activity activity, String key, String variable) {
        GrowingIO.getInstance().setPageVariable(activity, key, variable);
    }
    public static void setEvar(String key, String variable) {
        GrowingIO.getInstance().setEvar(key, variable);
    }

    /**
     * The context argument is not used; every call passes the same static JSONObject.
     */
    public static void init(Context context) {
        GrowingIO.getInstance().setPeopleVariable(jsonObject);
    }
}
