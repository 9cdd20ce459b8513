/*
 * Covers the daily fate screen and the Card tab's deck. The first test checks that the daily
 * screen needs a login and that a fresh draw holds a card in 0 to 21 with no slot picked. It then
 * checks that flipping a slot records that slot but stops in getDailyTarotCardMeans before saving.
 * A card stored for today restores both its card and its slot, while one stored for another date
 * gives way to a new draw. The second test checks that the deck lists 80 rows, and that two chosen
 * rows show their name and icon and open a TarotCardDialog with an English name and text. appFrame
 * locates the app's frame in such a stop.
 */
package com.talmelia.app.reading;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmelia.app.AppDriver;
import com.talmelia.app.R;
import com.talmelia.app.data.model.local.DailyRandomObject;
import com.talmelia.app.ui.activity.DailyFateActivity;
import com.talmelia.app.ui.activity.LoginActivity;
import com.talmelia.app.ui.activity.MainActivity;
import com.talmelia.app.ui.dialog.TarotCardDialog;
import com.valrato.toollib.android.util.SpUtils;
import com.valrato.toollib.android.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J21 the daily fate card and J22 the card encyclopedia (Card tab). */
@RunWith(RobolectricTestRunner.class)
public class DailyCardsTest {
    /**
     * All logins in this class use this phone number.
     */
    private static final String PHONE = "13800001304";

    /** The first frame of the app's own code (the stop may sit inside the JDK's String). */
    static StackTraceElement appFrame(Throwable e) {
        // Walks the frames from the top and returns the first frame from the app's package, or
        // null if none is.
        for (StackTraceElement frame : e.getStackTrace()) {
            if (frame.getClassName().startsWith("com.talmelia.app")) {
                return frame;
            }
        }
        return null;
    }

    @Test
    public void dailyFateNeedsALoginAndKeepsOneCardADay() {
        MainActivity main = AppDriver.launch(MainActivity.class);
        AppDriver.click(main, R.id.ll_daily_fate);
        // While logged out, the tile starts LoginActivity instead of the daily screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AppDriver.login(PHONE);
        AppDriver.click(main, R.id.ll_daily_fate);
        DailyFateActivity fate = AppDriver.next(main, DailyFateActivity.class);
        GridView cards = fate.findViewById(R.id.gv_daily_fate);
        assertEquals(22, cards.getChildCount());
        DailyRandomObject drawn = ReflectionHelpers.getField(fate, "randomObject");
        // A fresh draw picks a card below 22 and leaves todayPosition at -1, because no slot has
        // been flipped yet.
        assertTrue(drawn.randomCardNum >= 0 && drawn.randomCardNum < 22 && drawn.todayPosition == -1);
        // The flip opens the result, whose text needs DailyTarotCards-CN.txt, absent by the owner's
        // rule: DataUtils.getDailyTarotCardMeans stops on its null bytes, before the day is kept.
        cards.getChildAt(3).performClick();
        // Idling runs the flip's delayed steps, and the expected NullPointerException comes out of
        // idleFor, so fail runs only if nothing threw.
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            fail("the result opened");
        } catch (NullPointerException e) {
            assertEquals("getDailyTarotCardMeans", appFrame(e).getMethodName());
        }
        // The tapped slot 3 is recorded in memory before the stop, but the preference stays empty,
        // so nothing was kept for today.
        assertEquals(3, drawn.todayPosition);
        assertEquals("", SpUtils.getSpValue(fate, "LAST_DAILY_FATE", ""));
        // a card kept for today is shown again, and only its own slot answers
        SpUtils.putSpValue(fate, "LAST_DAILY_FATE", new DailyRandomObject(7, 5, TimeUtil.getDate()));
        fate = AppDriver.launch(DailyFateActivity.class);
        assertEquals(7, ((DailyRandomObject) ReflectionHelpers.getField(fate, "randomObject")).randomCardNum);
        // the grid scrolls and reuses today's cell for another slot, which shows the card back
        cards = fate.findViewById(R.id.gv_daily_fate);
        // Slot 5, today's slot, shows a face image.
        assertNotNull(((ImageView) cards.getChildAt(5)).getDrawable());
        // Binding position 6 into slot 5's recycled view leaves it without a drawable, so a reused
        // cell does not keep today's face.
        assertNull(((ImageView) cards.getAdapter().getView(6, cards.getChildAt(5), cards)).getDrawable());
        ((GridView) fate.findViewById(R.id.gv_daily_fate)).getChildAt(2).performClick();
        // Idling after tapping slot 2 throws nothing, unlike the flip above, so the other slots do
        // not open a result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // one kept on another day gives way to a new draw
        SpUtils.putSpValue(fate, "LAST_DAILY_FATE", new DailyRandomObject(7, 5, "2000-01-01"));
        fate = AppDriver.launch(DailyFateActivity.class);
        // A todayPosition of -1 again shows a fresh draw with no slot chosen.
        assertEquals(-1, ((DailyRandomObject) ReflectionHelpers.getField(fate, "randomObject")).todayPosition);
    }

    @Test
    public void cardTabListsTheDeckAndOpensACard() {
        MainActivity main = AppDriver.launch(MainActivity.class);
        AppDriver.click(main, R.id.rb_card);
        RecyclerView deck = main.findViewById(R.id.rv_card);
        assertEquals(80, deck.getAdapter().getItemCount());
        // Each position is paired by index with its expected list label and with the English name
        // the dialog shows.
        int[] positions = {1, 24};
        String[][] names = {{"愚者", "The Fool"}, {"权杖首牌", "Ace of Wands"}};
        for (int i = 0; i < 2; i++) {
            // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
            // list scrolls and idles first.
            deck.scrollToPosition(positions[i]);
            AppDriver.idle();
            View item = deck.findViewHolderForAdapterPosition(positions[i]).itemView;
            assertEquals(names[i][0], ((TextView) item.findViewById(R.id.tv_tarot_name)).getText().toString());
            assertNotNull(((ImageView) item.findViewById(R.id.iv_tarot_cat_icon)).getDrawable());
            item.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof TarotCardDialog && dialog.isShowing());
            assertEquals(names[i][1], ((TextView) dialog.findViewById(R.id.tv_set_en_name)).getText().toString());
            assertTrue(((TextView) dialog.findViewById(R.id.tv_set_plus)).getText().length() > 0);
            // Closes the dialog before the next row is tapped, so that the next row opens a dialog
            // of its own.
            dialog.dismiss();
        }
    }
}
