// Stand-in for the SensorsData analytics SDK (com.sensorsdata.analytics.android.sdk.SensorsDataAPI):
// no network. Preset properties come from the device, the anonymous id is kept in SharedPreferences
// once the SDK is started, and tracked events are written to logcat when the options enable logging.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

public class SensorsDataAPI {

    private static final String TAG = "SA.SensorsDataAPI";
    private static final String PREFS = "com.sensorsdata.analytics.android.sdk";
    private static final String KEY_ANONYMOUS_ID = "anonymous_id";
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private Context context;
    private SAConfigOptions options;
    private String anonymousId;
    private String loginId;

    /** Usable before startWithConfigOptions; it then knows no context yet. */
    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        synchronized (INSTANCE) {
            INSTANCE.context = context.getApplicationContext();
            INSTANCE.options = options;
            SharedPreferences sp = INSTANCE.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String saved = sp.getString(KEY_ANONYMOUS_ID, null);
            if (saved != null) {
                INSTANCE.anonymousId = saved;
            } else {
                sp.edit().putString(KEY_ANONYMOUS_ID, INSTANCE.getAnonymousId()).apply();
            }
        }
    }

    public synchronized String getAnonymousId() {
        if (anonymousId == null) {
            anonymousId = UUID.randomUUID().toString();
        }
        return anonymousId;
    }

    public synchronized void login(String loginId) {
        this.loginId = loginId;
        log("login " + loginId);
    }

    public void trackInstallation(String eventName, JSONObject properties) {
        JSONObject event = getPresetProperties();
        try {
            if (properties != null) {
                Iterator<String> keys = properties.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    event.put(key, properties.get(key));
                }
            }
            event.put("$distinct_id", loginId != null ? loginId : getAnonymousId());
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
        // Each call here only writes the event to logcat. The library sends it to its server and
        // tracks an installation only the first time.
        log("track " + eventName + " " + event);
    }

    /** A new object each call: the device's properties, and the app's version once started. */
    public JSONObject getPresetProperties() {
        JSONObject properties = new JSONObject();
        try {
            properties.put("$os", "Android");
            properties.put("$os_version", Build.VERSION.RELEASE);
            properties.put("$manufacturer", Build.MANUFACTURER);
            properties.put("$model", Build.MODEL);
            Context c = context;
            if (c != null) {
                DisplayMetrics metrics = c.getResources().getDisplayMetrics();
                properties.put("$screen_width", metrics.widthPixels);
                properties.put("$screen_height", metrics.heightPixels);
                try {
                    properties.put("$app_version",
                            c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.w(TAG, e);
                }
            }
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
        return properties;
    }

    private void log(String message) {
        if (options != null && options.logEnabled) {
            Log.i(TAG, message);
        }
    }
}
