/*
 * Debug-gated wrapper over android.util.Log. d and e write only after setDebug(true), and each tag
 * gets a fixed prefix, so tag X becomes live/zmr/X.
 */
package com.valrato.livesdk.common;

import android.util.Log;

public class LiveLog
{
    private static String TAG = "live/zmr/";
    private static boolean isDebug;

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void d(String tag,String msg)
    {
        if(isDebug)
        {
            Log.d(TAG+tag,msg);
        }
    }

    public static void e(String tag,String msg)
    {
        if(isDebug)
        {
            Log.e(TAG+tag,msg);
        }
    }
}
