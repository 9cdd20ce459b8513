/*
 * Drives the first launch after login. The backend holds a notice before MainActivity starts. The
 * daily sign-in dialog must come first, showing 5.0 and crediting 5 coins. Only after its button
 * is pressed does the notice dialog appear. A notice added with the numbers 1 and 0 must start the
 * store page and stay open. The loop then repeats the launch steps through
 * AppUpdateManager.doWhenLaunch with three more notices. Each of those must close on its button
 * and leave the pager on the page in its third number, and the coin count must stay at 5.
 */
package com.talmelia.app.start;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.talmelia.app.AppDriver;
import com.talmelia.app.R;
import com.talmelia.app.manager.AppUpdateManager;
import com.talmelia.app.manager.CoinsManager;
import com.talmelia.app.ui.activity.MainActivity;
import com.talmelia.app.ui.dialog.DailySignDialog;
import com.talmelia.app.ui.dialog.NotificationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5: the daily sign-in reward, then the notice, whose button does what the notice says. */
@RunWith(RobolectricTestRunner.class)
public class SignInNoticeTest {
    @Test
    public void rewardThenNoticeActions() {
        Context app = RuntimeEnvironment.getApplication();
        AppDriver.backend().addNotice("Please rate us", 1, 0);
        MainActivity main = AppDriver.launch(MainActivity.class);
        AppDriver.login("13800000051");
        Dialog sign = waitForDialog(DailySignDialog.class);
        assertEquals("5.0", ((TextView) sign.findViewById(R.id.tv_sing_add_amount)).getText().toString());
        assertEquals(5, CoinsManager.getInstance(app).getCoinCount());
        sign.findViewById(R.id.btn_sign_know).performClick();
        AppDriver.idle();
        Dialog rate = waitForDialog(NotificationDialog.class);
        assertEquals("Please rate us", ((TextView) rate.findViewById(R.id.tv_notice_text)).getText().toString());
        rate.findViewById(R.id.btn_notice_next).performClick();
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.talmelia.app", market.getDataString());
        assertTrue(rate.isShowing());
        // The test closes this dialog itself because it stays showing. Otherwise the first
        // waitForDialog in the loop could return it instead of the new notice.
        rate.dismiss();

        // the next start the same day: no reward, the notice at once
        int[][] notices = {{1, 1, 2}, {1, 2, 1}, {0, 0, 1}};
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_home);
        for (int[] n : notices) {
            AppDriver.backend().addNotice("notice " + n[0] + n[1], n[0], n[1]);
            AppUpdateManager.getInstance(app).doWhenLaunch(app);
            Dialog notice = waitForDialog(NotificationDialog.class);
            notice.findViewById(R.id.btn_notice_next).performClick();
            AppDriver.idle();
            assertFalse(notice.isShowing());
            assertEquals(n[2], pager.getCurrentItem());
        }
        assertEquals(5, CoinsManager.getInstance(app).getCoinCount());
    }

    /**
     * Passes only when the latest dialog is of the given type and showing. A dialog of another
     * type that opened later makes it keep waiting.
     */
    private static Dialog waitForDialog(final Class<? extends Dialog> type) {
        AppDriver.waitFor(type.getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return type.isInstance(d) && d.isShowing();
            }
        });
        return ShadowDialog.getLatestDialog();
    }
}
