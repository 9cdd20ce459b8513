/*
 * Checks two ways the splash screen starts. A launcher start must ask for READ_PHONE_STATE.
 * Granting it under request code 110 must log a Sensors AppInstall event with the acmesoft
 * channel, then the Util log that the preset properties were committed. The main looper clock is
 * then advanced to measure the delay before MainActivity opens. After that, two notification
 * starts made while the app runs must finish at once and send one push statistic each.
 */
package com.talmelia.app.start;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.talmelia.app.AppDriver;
import com.talmelia.app.ui.activity.MainActivity;
import com.talmelia.app.ui.activity.SplashActivity;
import com.valrato.toollib.ToolLibConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2: the splash opens the main screen after its delay; a notification start sends push statistics. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void launcherThenNotificationStarts() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = AppDriver.launch(SplashActivity.class, launcher);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, asked);
        shadowOf(splash).getNextStartedActivity(); // the system's permission dialog
        ToolLibConfig.DEBUG = true; // the app's own log shows the preset properties' reply
        splash.onRequestPermissionsResult(110, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // Takes the first log under the Sensors tag. Passing track as the assertion message prints
        // the whole log line if the check fails.
        String track = ShadowLog.getLogsForTag("SA.SensorsDataAPI").get(0).msg;
        assertTrue(track, track.startsWith("track AppInstall") && track.contains("\"DownloadChannel\":\"acmesoft\""));
        AppDriver.waitFor("preset properties sent", new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowLog.getLogsForTag("Util").isEmpty();
            }
        });
        assertEquals("sensorsPresetProperties committed", ShadowLog.getLogsForTag("Util").get(0).msg);

        // The two clock steps bound the delay: nothing has started after 1900 ms, and MainActivity
        // has started by 2000 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppDriver.next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());

        // taps on pushes while the app runs: counted, then the splash closes at once
        SplashActivity report = AppDriver.launch(SplashActivity.class, fromNotification("0"));
        SplashActivity unknown = AppDriver.launch(SplashActivity.class, fromNotification(null));
        assertTrue(report.isFinishing() && unknown.isFinishing());
        AppDriver.waitFor("push statistics", new Callable<Boolean>() {
            public Boolean call() {
                return AppDriver.backend().statistics().size() == 2;
            }
        });
        // Compares module/type pairs as a set, so the order in which the backend received the two
        // statistics does not matter.
        Set<String> counted = new HashSet<>();
        for (JSONObject s : AppDriver.backend().statistics()) {
            counted.add(s.getIntValue("module") + "/" + s.getIntValue("type"));
        }
        // module PUSH = 0; fromType "0" is REPORT = 0, a missing one DEFAULT = 10000
        assertEquals(new HashSet<>(Arrays.asList("0/0", "0/10000")), counted);
    }

    /**
     * Builds the same extras a posted notification's intent carries in PushTest: SPLASH_START_TYPE
     * set to StartFromNotification, plus fromType.
     */
    private static Intent fromNotification(String fromType) {
        return new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("SPLASH_START_TYPE", "StartFromNotification").putExtra("fromType", fromType);
    }
}
