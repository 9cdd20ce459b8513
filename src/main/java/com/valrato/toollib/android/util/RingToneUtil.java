package com.valrato.toollib.android.util;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

/**
 * 提示音
 */
public class RingToneUtil {

    /**
     * 播放系统默认通知音
     */
    public static void startAlarm(Context context) {
        Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // getRingtone returns null when the sound cannot be opened
        if (ringtone != null) {
            // play() returns at once; the Ringtone is not kept, so nothing here can stop it.
            ringtone.play();
        }
    }
}
