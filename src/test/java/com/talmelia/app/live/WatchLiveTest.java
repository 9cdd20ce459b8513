/*
 * Tests a viewer watching and leaving a room. The watch helper sets up a room on the backend and
 * logs in the viewer. It then opens that room from the list and waits until host and viewer are
 * both listed and the entry message went out. The first test checks the room screen, the exit
 * dialog, the exit message, the stopped player and the listed count of one. The second checks that
 * only the host's own exit ends the watch, with a notice to acknowledge.
 */
package com.talmelia.app.live;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.neliveplayer.NEMediaPlayerEngine;
import com.talmelia.app.AppDriver;
import com.talmelia.app.R;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.ui.activity.MainActivity;
import com.talmelia.app.ui.activity.live.ClientLiveActivity;
import com.talmelia.app.ui.dialog.LiveExitDialog;
import com.talmelia.app.ui.dialog.OneMessageDialog;
import com.valrato.livesdk.clientlib.yunxin.playerkit.sdk.view.AdvanceSurfaceView;
import com.valrato.netlib.business.bean.model.LiveModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WatchLiveTest {
    /**
     * Runs after each test, even a failed one; Live.tearDown empties its list, so a second call in
     * one test destroys nothing.
     */
    @After
    public void tearDown() {
        Live.tearDown();
    }

    /** Opens a new room as a viewer (first on the list); returns the screen once the room's users show. */
    static ClientLiveActivity watch(String hostPhone, String viewerPhone) {
        Live.setUp();
        // substring(7) keeps the last four digits, so "13911112001" gives "Night 2001".
        final String title = "Night " + hostPhone.substring(7);
        AppDriver.backend().openRoom(hostPhone, title, 2, true);
        AppDriver.login(viewerPhone);
        final MainActivity main = AppDriver.launch(MainActivity.class);
        final RecyclerView rooms = Live.showRooms(main).findViewById(R.id.rv_live);
        // Waits for a non-empty list whose first row carries this title, so the row clicked next
        // is this room.
        AppDriver.waitFor("the room", new Callable<Boolean>() {
            public Boolean call() {
                return !((BaseQuickAdapter<?, ?>) rooms.getAdapter()).getData().isEmpty() && ((TextView) Live.row(rooms, 0)
                        .findViewById(R.id.tv_live_slogan)).getText().toString().equals(title);
            }
        });
        Live.row(rooms, 0).performClick();
        final ClientLiveActivity watch = Live.open(main, ClientLiveActivity.class);
        AppDriver.waitFor("the host and me", new Callable<Boolean>() {
            public Boolean call() {
                // Two users: the host and this viewer.
                return Live.count(watch, R.id.rv_live_user_list) == 2;
            }
        });
        Live.heard("SEND_ROOM_ENTER"); // joined the room's chat
        return watch;
    }

    @Test
    public void watchesARoomAndLeavesIt() {
        ClientLiveActivity watch = watch("13911112001", "13900002001");
        assertEquals("13911112001", AppDriver.text(watch, R.id.tv_name));
        assertTrue(watch.findViewById(R.id.tv_consume_strategy).isShown()); // the price per minute
        LiveModel room = (LiveModel) watch.getIntent().getSerializableExtra("LiveModel");
        // The player surface sits at index 1 of the container.
        assertTrue(((ViewGroup) watch.findViewById(R.id.rl_container)).getChildAt(1) instanceof AdvanceSurfaceView);
        // Exactly one stream plays, the room's videoData.
        assertEquals(Collections.singletonList(room.videoData), NEMediaPlayerEngine.playing());
        String me = "" + AccountManager.getInstance(watch).getUser().userId;
        // Live.setUp cleared the list, so the first heard event is this viewer's entry.
        assertEquals(me, Live.heard.get(0).userId);

        // Back press does not leave at once; it opens the exit dialog.
        watch.onBackPressed();
        AppDriver.idle();
        assertTrue(Live.dialog() instanceof LiveExitDialog);
        Live.tapDialog(R.id.btn_no);
        assertFalse(watch.isFinishing());
        AppDriver.click(watch, R.id.iv_live_close);
        Live.tapDialog(R.id.btn_yes);
        Live.finished(watch);
        assertEquals(me, Live.heard("SEND_ROOM_EXIT").userId);
        Live.tearDown(); // Android destroys the finished screen
        // The player stops only once the finished screen is destroyed.
        assertEquals(0, NEMediaPlayerEngine.playing().size());
        final RecyclerView rooms = Live.showRooms(AppDriver.launch(MainActivity.class)).findViewById(R.id.rv_live);
        // After the viewer left, the room lists one user, the host.
        AppDriver.waitFor("the host alone in the room", new Callable<Boolean>() {
            public Boolean call() {
                return !((BaseQuickAdapter<?, ?>) rooms.getAdapter()).getData().isEmpty()
                        && ((TextView) Live.row(rooms, 0).findViewById(R.id.tv_live_num)).getText().toString().equals("1");
            }
        });
    }

    @Test
    public void theHostLeavingEndsTheWatch() {
        ClientLiveActivity watch = watch("13911112002", "13900002002");
        LiveModel room = (LiveModel) watch.getIntent().getSerializableExtra("LiveModel");
        // An exit from a user other than the host shows no notice.
        Live.say(room.room_id, "12345", "Another viewer", "SEND_ROOM_EXIT", null, "TAROT");
        assertFalse(Live.dialog() instanceof OneMessageDialog);

        Live.say(room.room_id, "" + room.user_id, "Host", "SEND_ROOM_EXIT", null, "TAROT");
        assertEquals(watch.getString(R.string.live_master_left), Live.dialogText());
        Live.tapDialog(R.id.btn_next);
        Live.finished(watch);
        // A viewer leaving this way also sends its own exit message.
        Live.heard("SEND_ROOM_EXIT");
    }
}
