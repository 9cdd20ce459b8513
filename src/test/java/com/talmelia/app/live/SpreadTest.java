/*
 * A host sends two tarot spreads into an audio room. The first is a saved paid question, asked
 * beforehand for exactly the 15 coins the host holds. The second is freshly drawn and free inside
 * the room. Each spread goes out as a SEND_TAROT message and shows as a chat line. Tapping a line
 * opens a card panel, and iv_card_close closes it. openSendWays and draw are also used by
 * MicLinkTest.
 */
package com.talmelia.app.live;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talmelia.app.AppDriver;
import com.talmelia.app.R;
import com.talmelia.app.manager.CoinsManager;
import com.talmelia.app.ui.activity.AnimActivity;
import com.talmelia.app.ui.activity.CardArrayActivity;
import com.talmelia.app.ui.activity.MainActivity;
import com.talmelia.app.ui.activity.PublishActivity;
import com.talmelia.app.ui.activity.PublishResultActivity;
import com.talmelia.app.ui.activity.RecordActivity;
import com.talmelia.app.ui.activity.SendDivineResultActivity;
import com.talmelia.app.ui.activity.SendPaidRecordActivity;
import com.talmelia.app.ui.activity.live.MasterLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpreadTest {
    private static final String HOST = "13900008001";

    @Test
    public void sendsASavedAndANewSpreadAndShowsThemInTheChat() throws Exception {
        Live.setUp();
        AppDriver.login(HOST); // first a paid question of the host's own (15 coins), saved in the records
        AppDriver.signedInToday();
        // The balance equals the question's price, so waiting for 0 below proves it was charged.
        AppDriver.backend().setCoins(HOST, 15);
        final MainActivity main = AppDriver.launch(MainActivity.class);
        AppDriver.click(main, R.id.rb_qa);
        AppDriver.type(main, R.id.et_publish_question_desc, "Which way?");
        PublishResultActivity paid = Live.open(draw(main, main), PublishResultActivity.class);
        AppDriver.click(paid, R.id.btn_q_publish);
        AppDriver.waitFor("the question", new Callable<Boolean>() {
            public Boolean call() {
                return CoinsManager.getInstance(main).getCoinCount() == 0;
            }
        });

        MasterLiveActivity master = Live.goLive(HOST, 2);
        openSendWays(master);
        AppDriver.click(master, R.id.tv_divine_record);
        // The records list must hold exactly one entry, the question paid for above.
        final RecordActivity records = Live.open(master, RecordActivity.class);
        AppDriver.waitFor("the record", new Callable<Boolean>() {
            public Boolean call() {
                return Live.count(records, R.id.recyclerView) == 1;
            }
        });
        Live.row((RecyclerView) records.findViewById(R.id.recyclerView), 0).performClick();
        final SendPaidRecordActivity saved = Live.open(records, SendPaidRecordActivity.class);
        AppDriver.waitFor("the saved spread", new Callable<Boolean>() {
            public Boolean call() {
                return AppDriver.text(saved, R.id.tv_race_q_desc).equals("Which way?");
            }
        });
        AppDriver.click(saved, R.id.btn_send_paid_record);
        // The spread screen starts the singleTask room screen, so its intent goes to the running
        // room; deliver asserts that launch mode.
        Live.deliver(shadowOf(saved).getNextStartedActivity());
        assertEquals("Which way?", Live.heard("SEND_TAROT").tarotCardModel.question);

        openSendWays(master);
        AppDriver.click(master, R.id.tv_divine_now);
        PublishActivity publish = Live.open(master, PublishActivity.class);
        AppDriver.type(publish, R.id.et_publish_question_desc, "Will it rain?");
        SendDivineResultActivity fresh = Live.open(draw(publish, publish), SendDivineResultActivity.class);
        // The publish form stays open after the draw.
        assertFalse(publish.isFinishing());
        // Within the room, the coin-cost label is hidden.
        assertEquals(View.GONE, fresh.findViewById(R.id.tv_coin_consume).getVisibility()); // charges nothing
        AppDriver.click(fresh, R.id.btn_q_publish);
        Live.deliver(shadowOf(fresh).getNextStartedActivity());
        assertEquals("Will it rain?", Live.heard.get(Live.heard.size() - 1).tarotCardModel.question);

        RecyclerView lines = master.findViewById(R.id.rv_live_message);
        // One chat line per spread sent.
        assertEquals(2, lines.getAdapter().getItemCount());
        // Tapping a line opens the card panel with a single card view in its container.
        Live.row(lines, 0).findViewById(R.id.tv_live_msg_text).performClick();
        assertEquals(View.VISIBLE, master.findViewById(R.id.ll_live_card).getVisibility());
        assertEquals(1, ((ViewGroup) master.findViewById(R.id.fl_card_container)).getChildCount());
        AppDriver.click(master, R.id.iv_card_close);
        assertEquals(View.GONE, master.findViewById(R.id.ll_live_card).getVisibility());
        Live.tearDown();
    }

    /**
     * The talk bar, then the chat toggle, reveals the send-way panel; the assertion fails if the
     * panel does not appear.
     */
    static void openSendWays(Activity room) {
        AppDriver.click(room, R.id.ll_live_talk);
        AppDriver.click(room, R.id.fl_chat_change);
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_choose_send_way).getVisibility());
    }

    /** On a publish form (shown in `host`): the first spread, publish, and the draw animation. */
    static AnimActivity draw(Activity host, Activity form) {
        AppDriver.click(form, R.id.rl_publish_choose_card);
        CardArrayActivity cards = Live.open(host, CardArrayActivity.class);
        Live.row((RecyclerView) cards.findViewById(R.id.recyclerView), 0).performClick();
        // The picker's result is handed back by hand, since Robolectric does not deliver it.
        shadowOf(host).receiveResult(cards.getIntent(), shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        AppDriver.click(form, R.id.tv_publish_btn);
        AnimActivity anim = Live.open(host, AnimActivity.class);
        // Four seconds of main-looper time let the draw animation run before the caller opens its
        // next screen.
        Live.idleFor(4);
        return anim;
    }
}
