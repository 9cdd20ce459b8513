/*
 * Walks a viewer through a paid mic link, with the balance read from the backend. At 5 coins and a
 * price of 1 a minute, asking for the mic shows the not-enough-coins dialog, which leads to
 * recharge, and nothing is sent. At 6 coins the viewer can ask. The request is refused while
 * someone else is on the mic, then rejected by the host, and finally accepted. After the host
 * confirms the link, one coin is charged at once and one after 60 seconds. Once the host hangs up,
 * the balance stays put for 120 more seconds.
 */
package com.talmelia.app.live;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.talmelia.app.AppDriver;
import com.talmelia.app.R;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.manager.CoinsManager;
import com.talmelia.app.ui.activity.PublishActivity;
import com.talmelia.app.ui.activity.RechargeActivity;
import com.talmelia.app.ui.activity.SendDivineResultActivity;
import com.talmelia.app.ui.activity.live.ClientLiveActivity;
import com.talmelia.app.ui.dialog.CoinNotEnoughDialog;
import com.valrato.netlib.business.bean.model.LiveModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MicLinkTest {
    private static final String HOST = "13911114001", VIEWER = "13900004001";

    @Test
    public void asksForAPaidMicLinkOnlyWithMoreThanFiveMinutesOfCoins() throws Exception {
        AppDriver.login(VIEWER);
        AppDriver.signedInToday();
        AppDriver.backend().setCoins(VIEWER, 5); // the room's price is 1 a minute
        ClientLiveActivity watch = WatchLiveTest.watch(HOST, VIEWER);
        askForMic(watch);
        assertTrue(Live.dialog() instanceof CoinNotEnoughDialog);
        Live.tapDialog(R.id.btn_next);
        assertEquals(RechargeActivity.class.getName(), shadowOf(watch).getNextStartedActivity().getComponent().getClassName());
        // Only the entry message went out, so no link request was sent.
        assertEquals(1, Live.heard.size()); // SEND_ROOM_ENTER only
        AppDriver.backend().setCoins(VIEWER, 6);
        // Leaving waits until the local balance also reads 6, so the next entry starts from the
        // topped-up user.
        leave(watch, 6);

        // watch calls Live.setUp again, which clears Live.heard.
        watch = WatchLiveTest.watch(HOST, VIEWER);
        LiveModel room = (LiveModel) watch.getIntent().getSerializableExtra("LiveModel");
        String host = "" + room.user_id, me = "" + AccountManager.getInstance(watch).getUser().userId;
        // The host's engine is put in the session first, so the channel checks below expect the
        // host ahead of the viewer.
        AVChatManager.getInstance().remoteUserJoined(room.session_id, "yx" + host); // the host's engine, on its device
        // A link success addressed to another user, 30001, marks the mic as taken.
        Live.say(room.room_id, host, "Host", "SEND_LINK_SUCCESS", "30001", "TAROT"); // someone else is on the mic
        askForMic(watch);
        assertEquals(watch.getString(R.string.master_in_mic), AppDriver.toast());
        Live.say(room.room_id, host, "Host", "SEND_HANG_UP_SUCCESS", "30001", "TAROT");
        AppDriver.click(watch, R.id.btn_link_mic_now);
        assertEquals(watch.getString(R.string.apply_mic), AppDriver.toast());
        // Live.heard returns the newest event of that type, so this is the request just sent.
        assertEquals(me, Live.heard("SEND_LINK_APPLY").userId);
        Live.say(room.room_id, host, "Host", "SEND_LINK_APPLY_REJECT", me, "TAROT");
        assertEquals(watch.getString(R.string.link_mic_rejected), AppDriver.toast());
        // After a rejection the viewer may ask again.
        askForMic(watch);

        Live.say(room.room_id, host, "Host", "SEND_LINK_APPLY_AGREE", me, "TAROT"); // link_mike_start
        // Waits until the session's accounts are exactly host then viewer, in that order.
        channel(room.session_id, "yx" + host, "yx" + me); // the viewer's engine joined the host's channel
        Live.say(room.room_id, host, "Host", "SEND_LINK_SUCCESS", me, "TAROT"); // the host saw it: charged now and each minute
        // Charging starts with the host's confirmation: 6 coins become 5.
        coins(5);
        SpreadTest.openSendWays(watch); // on the mic, the viewer sends a spread into the room
        AppDriver.click(watch, R.id.tv_divine_now);
        PublishActivity publish = Live.open(watch, PublishActivity.class);
        AppDriver.type(publish, R.id.et_publish_question_desc, "Will it rain?");
        SendDivineResultActivity spread = Live.open(SpreadTest.draw(publish, publish), SendDivineResultActivity.class);
        AppDriver.click(spread, R.id.btn_q_publish);
        Live.deliver(shadowOf(spread).getNextStartedActivity());
        assertEquals("Will it rain?", Live.heard("SEND_TAROT").tarotCardModel.question);
        // One more minute of looper time costs one more coin: 5 becomes 4.
        Live.idleFor(60);
        coins(4);
        Live.say(room.room_id, host, "Host", "SEND_HANG_UP", me, "TAROT");
        // A hang-up by the host shows the client_hung_up notice to the viewer.
        assertEquals(watch.getString(R.string.client_hung_up), Live.dialogText());
        channel(room.session_id, "yx" + host); // and left it
        // Two more minutes pass with the balance still at 4, so charging stopped with the link.
        Live.idleFor(120);
        coins(4);
        Live.tearDown();
    }

    /**
     * Polls the backend's balance, not the app's cached one.
     */
    private static void coins(final int left) {
        AppDriver.waitFor(left + " coins", new Callable<Boolean>() {
            public Boolean call() {
                return AppDriver.backend().coins(VIEWER) == left;
            }
        });
    }

    /**
     * List.equals compares in order, so the accounts must match both in content and in sequence.
     */
    private static void channel(final String sessionId, final String... accounts) {
        AppDriver.waitFor(Arrays.toString(accounts) + " in the channel", new Callable<Boolean>() {
            public Boolean call() {
                return AVChatManager.getInstance().accounts(sessionId).equals(Arrays.asList(accounts));
            }
        });
    }

    /**
     * Opens the talk bar, switches to the send-way panel and presses the link button.
     */
    private static void askForMic(ClientLiveActivity watch) {
        AppDriver.click(watch, R.id.ll_live_talk);
        AppDriver.click(watch, R.id.fl_chat_change);
        AppDriver.click(watch, R.id.btn_link_mic_now);
    }

    /** Leaves the room; leaving refreshes the user, and so the balance. */
    private static void leave(final ClientLiveActivity watch, final int coinsLeft) {
        AppDriver.click(watch, R.id.iv_live_close);
        Live.tapDialog(R.id.btn_yes);
        AppDriver.waitFor(coinsLeft + " coins", new Callable<Boolean>() {
            public Boolean call() {
                return watch.isFinishing() && CoinsManager.getInstance(watch).getCoinCount() == coinsLeft;
            }
        });
        Live.tearDown();
    }
}
