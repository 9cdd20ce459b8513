/*
 * Checks the home screen in three steps. First, the four radio tabs and the ViewPager must follow
 * each other in both directions, with tab i matching page i. Next, from the Q&A tab the spread
 * chooser is opened for a result and a spread is picked, and the test hands that result back to
 * MainActivity so the chosen name shows. Last come the back presses.
 */
package com.talmelia.app.start;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.talmelia.app.AppDriver;
import com.talmelia.app.R;
import com.talmelia.app.ui.activity.CardArrayActivity;
import com.talmelia.app.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3: the tabs and the pager follow each other, a chosen spread reaches Q&A, back twice exits. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void tabsSpreadAndBack() {
        AppDriver.login("13800000031");
        MainActivity main = AppDriver.launch(MainActivity.class);
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_home);
        int[] tabs = {R.id.rb_home, R.id.rb_card, R.id.rb_qa, R.id.rb_mine};
        // The order 3, 1, 0 jumps forward, then back, and ends on the first page, so each click
        // has to move the pager to a new page.
        for (int i : new int[]{3, 1, 0}) {
            AppDriver.click(main, tabs[i]);
            assertEquals(i, pager.getCurrentItem());
        }
        // This is the other direction: paging in code must check the matching tab, uncheck the
        // first one and give the checked tab the selected text colour.
        pager.setCurrentItem(3);
        AppDriver.idle();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_mine)).isChecked());
        assertFalse(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
        assertEquals(main.getResources().getColor(R.color.home_radio_selected_color),
                ((RadioButton) main.findViewById(R.id.rb_mine)).getCurrentTextColor());

        AppDriver.click(main, R.id.rb_qa);
        AppDriver.click(main, R.id.rl_publish_choose_card);
        // Robolectric only records this start, so the test launches CardArrayActivity itself with
        // the recorded intent and expects request code 1001.
        ShadowActivity.IntentForResult choose = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1001, choose.requestCode);
        CardArrayActivity spreads = AppDriver.launch(CardArrayActivity.class, choose.intent);
        RecyclerView list = (RecyclerView) spreads.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(spreads.isFinishing());
        // Delivers the chooser's result code and intent as the system would. The pick at adapter
        // position 1 must then show entry 1 of choose_card_name.
        shadowOf(main).receiveResult(choose.intent, shadowOf(spreads).getResultCode(), shadowOf(spreads).getResultIntent());
        assertEquals(main.getResources().getStringArray(R.array.choose_card_name)[1], AppDriver.text(main, R.id.tv_publish_card_name));

        // MainActivity times the presses with the real clock
        final long firstPress = System.currentTimeMillis();
        main.onBackPressed();
        assertEquals(main.getString(R.string.home_try_again), AppDriver.toast());
        // A second press more than 2100 ms after the first falls outside the window and starts a
        // new pair rather than exiting. The third press, made at once, completes the pair and
        // finishes the activity.
        AppDriver.waitFor("two seconds", new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() - firstPress > 2100;
            }
        });
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
