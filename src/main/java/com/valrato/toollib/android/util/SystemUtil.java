/*
 * Finds the current process's name and restarts the app. getCurProcessName first matches this pid
 * in the running-process list, then asks Application on Android P and later, and finally falls
 * back to the package name. restartAfter schedules the launch activity with AlarmManager and then
 * finishes the activity and kills its own process. The alarm has to be set before the kill,
 * because nothing in the process runs after it.
 */
package com.valrato.toollib.android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

/**
 * 进程与重启相关
 */
public class SystemUtil {

    /**
     * 当前进程名；主进程的进程名就是包名
     */
    public static String getCurProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // The list may not hold this process (it can be empty); then ask the runtime.
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        return TextUtils.isEmpty(name) ? context.getPackageName() : name;
    }

    /**
     * 关闭当前进程，seconds 秒后重新打开启动页
     */
    public static void restartAfter(Activity activity, int seconds) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // The alarm fires outside any activity, so NEW_TASK is needed, and CLEAR_TASK drops what
        // was left of the old task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // RTC counts wall-clock time, and 1000L keeps the product a long: 3 seconds gives now plus
        // 3000 ms.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + seconds * 1000L, pendingIntent);
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
