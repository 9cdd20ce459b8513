/*
 * Walks the older spread picker and the local record list. From TarotActivity, the money tile
 * opens ZBrectActivity, which shows six kinds. The fifth kind leads through StartTarotActivity and
 * the animation to a money-5 result. The sixth kind sends a logged-out user to LoginActivity and a
 * logged-in user to PublishActivity. The record list then shows only its empty state. started
 * reads the class name of the next activity that an activity has started.
 */
package com.talmelia.app.reading;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talmelia.app.AppDriver;
import com.talmelia.app.R;
import com.talmelia.app.ui.activity.AnimActivity;
import com.talmelia.app.ui.activity.DivinationRecordActivity;
import com.talmelia.app.ui.activity.LoginActivity;
import com.talmelia.app.ui.activity.PublishActivity;
import com.talmelia.app.ui.activity.ResultActivity;
import com.talmelia.app.ui.activity.StartTarotActivity;
import com.talmelia.app.ui.activity.TarotActivity;
import com.talmelia.app.ui.activity.ZBrectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J17 the legacy spread picker (TarotActivity, ZBrectActivity) and J20 the local record list. */
@RunWith(RobolectricTestRunner.class)
public class LegacyPickerTest {
    private static final String PHONE = "13800001303";

    /**
     * getNextStartedActivity takes the intent off the queue of started activities, so each call
     * sees the next start.
     */
    static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void legacyPickerOpensTheSpreadsAndTheEmptyLocalRecordList() {
        TarotActivity tarot = AppDriver.launch(TarotActivity.class);
        AppDriver.click(tarot, R.id.re_money);
        ZBrectActivity picker = AppDriver.next(tarot, ZBrectActivity.class);
        assertEquals(picker.getString(R.string.money_zhan_title), AppDriver.text(picker, R.id.tv_title));
        RecyclerView kinds = picker.findViewById(R.id.zb_recycler);
        // Six child views are laid out in the picker, one for each kind.
        assertEquals(6, kinds.getChildCount());
        // Child 4, the fifth kind, is opened through its rl_img_bg_container, and leads to the
        // money-5 spread titled money_text_5.
        kinds.getChildAt(4).findViewById(R.id.rl_img_bg_container).performClick();
        StartTarotActivity start = AppDriver.next(picker, StartTarotActivity.class);
        assertEquals(picker.getString(R.string.money_text_5), AppDriver.text(start, R.id.tv_title));
        AppDriver.click(start, R.id.bt_xi);
        AnimActivity anim = AppDriver.next(start, AnimActivity.class);
        // Advances past the animation's 3.6-second delay so that ResultActivity has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        ResultActivity result = AppDriver.next(anim, ResultActivity.class);
        // The result lays out the money-5 spread, whose seventh text shows money_5_7.
        assertEquals(picker.getString(R.string.money_5_7), AppDriver.text(result, R.id.money5_text_7));
        // the free-question tile needs a login first
        kinds.getChildAt(5).findViewById(R.id.rl_img_bg_container).performClick();
        assertEquals(LoginActivity.class.getName(), started(picker));
        AppDriver.login(PHONE);
        // After the login, the same tile opens PublishActivity instead of the login screen.
        kinds.getChildAt(5).findViewById(R.id.rl_img_bg_container).performClick();
        assertEquals(PublishActivity.class.getName(), started(picker));
        // nothing in the app writes DIVINATION_RECORD_LIST, so the local list is always empty
        AppDriver.click(tarot, R.id.ll_record);
        DivinationRecordActivity records = AppDriver.next(tarot, DivinationRecordActivity.class);
        // The empty message shows while the refresh layout holding the list stays gone.
        assertEquals(View.VISIBLE, records.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, records.findViewById(R.id.refreshLayout).getVisibility());
    }
}
