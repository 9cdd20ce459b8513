/*
 * Runs the app under Robolectric from its launcher intent against the backend replacement and
 * prints where that replacement listens. It goes through SplashActivity and then the MainActivity
 * the splash starts. Finally it prints the visible text of the main window to stdout. After each
 * screen the main looper is given two seconds of fake time, so messages posted with a delay get to
 * run.
 */
package com.talmelia.app;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmelia.app.ui.activity.MainActivity;
import com.talmelia.app.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README start command (not a test): the backend replacement on a free local port, then the app
 * from its launcher, until MainActivity shows its tabs; prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        System.out.println("[start] backend replacement at " + AppDriver.backend().baseUrl());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = AppDriver.launch(SplashActivity.class, launcher);
        System.out.println("[start] " + splash.getLocalClassName() + " shown");
        // idleFor advances the looper clock, so posts delayed by up to 2 s run; next() then fails
        // if the splash started no MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity main = AppDriver.next(splash, MainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("[start] " + main.getLocalClassName() + " shown; splash finished: " + splash.isFinishing());
        print(main.getWindow().getDecorView());
    }

    private static void print(View view) {
        // getGlobalVisibleRect is false for views that are off-screen or fully clipped, so their
        // whole subtree is skipped along with hidden views.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty text views are left out of the printout.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[screen] " + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
