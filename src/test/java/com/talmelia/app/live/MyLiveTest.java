/*
 * Checks the host's own live page and the schedule editor. The page first shows zero mic points
 * and zero mic time. The editor refuses an empty schedule and rolls back input longer than 15
 * characters. Saving returns RESULT_OK, and the test hands that result back to the page by hand. A
 * fresh launch shows the saved schedule again.
 */
package com.talmelia.app.live;

import android.app.Activity;

import com.talmelia.app.AppDriver;
import com.talmelia.app.R;
import com.talmelia.app.ui.activity.EditLiveTimeActivity;
import com.talmelia.app.ui.activity.live.MyLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyLiveTest {
    @Test
    public void showsMyLiveDataAndSetsMySchedule() {
        AppDriver.login("13900009001");
        final MyLiveActivity mine = AppDriver.launch(MyLiveActivity.class); // nothing in the app opens it
        // Polled rather than asserted, so data filled in after launch still counts.
        waitForText(mine, R.id.tv_this_integral, String.format(mine.getString(R.string.this_link_mic_integral), 0));
        assertEquals(String.format(mine.getString(R.string.this_link_mic_time), 0), AppDriver.text(mine, R.id.tv_this_time));

        AppDriver.click(mine, R.id.tv_set_live_time);
        EditLiveTimeActivity edit = Live.open(mine, EditLiveTimeActivity.class);
        AppDriver.click(edit, R.id.btn_save_time);
        assertEquals(mine.getString(R.string.input_null), AppDriver.toast());
        AppDriver.type(edit, R.id.et_live_time, "Fri 20:00");
        // "Fri 20:00 to 23:00" has 18 characters, over 15, so the field keeps the 9-character "Fri
        // 20:00".
        AppDriver.type(edit, R.id.et_live_time, "Fri 20:00 to 23:00"); // more than 15: rolled back
        assertEquals("Fri 20:00", AppDriver.text(edit, R.id.et_live_time));
        AppDriver.click(edit, R.id.btn_save_time);
        Live.finished(edit);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Robolectric does not pass a finished screen's result back to its caller, so the test
        // does it.
        shadowOf(mine).receiveResult(edit.getIntent(), Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("Fri 20:00", AppDriver.text(mine, R.id.tv_the_setting_time));

        // A new instance has no in-memory state, so showing "Fri 20:00" proves the schedule was
        // loaded from storage.
        MyLiveActivity again = AppDriver.launch(MyLiveActivity.class); // the schedule was stored
        waitForText(again, R.id.tv_the_setting_time, "Fri 20:00");
        Live.tearDown();
    }

    private static void waitForText(final Activity screen, final int id, final String text) {
        AppDriver.waitFor(text, new Callable<Boolean>() {
            public Boolean call() {
                return AppDriver.text(screen, id).equals(text);
            }
        });
    }
}
