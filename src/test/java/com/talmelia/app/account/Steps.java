/*
 * Shared steps for the account tests: one starts MainActivity on its Mine tab with the runtime
 * permissions it asks for already granted, and the rest are condition waits built on
 * AppDriver.waitFor. Each wait wraps its check in a Callable and passes a label describing what is
 * awaited.
 */
package com.talmelia.app.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;

import com.talmelia.app.R;
import com.talmelia.app.ui.activity.MainActivity;
import com.talmelia.app.ui.dialog.DailySignDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static com.talmelia.app.AppDriver.*;
import static org.robolectric.Shadows.shadowOf;

/** Waits the account tests share. */
final class Steps {
    private Steps() {
    }

    /** MainActivity on its Mine tab; the permissions it asks for were granted at an earlier start. */
    static ActivityController<MainActivity> startMine() {
        // Granting before the activity is built lets its permission checks pass during creation,
        // so no permission request interrupts setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Work posted during setup runs before the tab is clicked.
        idle();
        click(main.get(), R.id.rb_mine);
        return main;
    }

    static void waitText(final Activity a, final int id, final String regex) {
        waitFor(regex, new Callable<Boolean>() {
            public Boolean call() {
                // String.matches needs the whole text to match, not a part: "\\d+" matches "42"
                // but not "42 coins".
                return text(a, id).matches(regex);
            }
        });
    }

    static void waitFinished(final Activity a) {
        waitFor(a.getLocalClassName() + " finished", new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    static void waitToast(final String expected) {
        waitFor(expected, new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(toast());
            }
        });
    }

    /** Waits for the n-th daily sign-in dialog: the notice_info a login sends after get_user_info is answered. */
    static void waitSignIns(final int n) {
        waitFor(n + " sign-in dialogs", new Callable<Boolean>() {
            public Boolean call() {
                int shown = 0;
                // Every DailySignDialog shown so far is counted, so n is cumulative: a test with
                // two logins waits for 1, then 2.
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog instanceof DailySignDialog) shown++;
                }
                // At least n rather than exactly n, so an extra dialog does not hold the wait
                // open.
                return shown >= n;
            }
        });
    }
}
