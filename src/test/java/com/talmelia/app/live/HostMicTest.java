/*
 * Drives a host's audio room through one viewer's mic link: the host rejects and then accepts a
 * request, the link completes when the viewer's engine joins the session, and the host's own
 * hang-up ends it. While one request is open or accepted, a second viewer's request is rejected
 * without any dialog. The test speaks as other room members through Live.say and reads what the
 * host sent from Live.heard.
 */
package com.talmelia.app.live;

import android.view.View;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.talmelia.app.AppDriver;
import com.talmelia.app.R;
import com.talmelia.app.event.eventbus.RongEvent;
import com.talmelia.app.ui.activity.live.MasterLiveActivity;
import com.talmelia.app.ui.dialog.AllowMicDialog;
import com.valrato.netlib.business.bean.model.CreateLiveModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HostMicTest {
    @Test
    public void rejectsAcceptsAndHangsUpMicLinks() {
        Live.setUp();
        // Type 2 starts an audio stream, as Live.goLive documents.
        MasterLiveActivity master = Live.goLive("13900006001", 2);
        CreateLiveModel live = (CreateLiveModel) master.getIntent().getSerializableExtra("CreateLiveModel");
        String room = live.room_id;
        Live.say(room, "30001", "Bob", "SEND_LINK_APPLY", null, "TAROT");
        // A request opens the allow dialog, titled with the requester's name.
        assertTrue(Live.dialog() instanceof AllowMicDialog && Live.dialog().isShowing());
        assertEquals("Bob", Live.dialogText());
        Live.say(room, "30002", "Carol", "SEND_LINK_APPLY", null, "TAROT"); // while Bob's request is open
        // Bob's dialog is still pending, so Carol is turned down at once and gets no dialog of her
        // own.
        assertReply("SEND_LINK_APPLY_REJECT", "30002");
        Live.tapDialog(R.id.btn_no);
        assertReply("SEND_LINK_APPLY_REJECT", "30001");

        Live.say(room, "30001", "Bob", "SEND_LINK_APPLY", null, "TAROT");
        Live.tapDialog(R.id.btn_yes);
        assertReply("SEND_LINK_APPLY_AGREE", "30001");
        Live.say(room, "30002", "Carol", "SEND_LINK_APPLY", null, "TAROT"); // Bob is about to link
        assertReply("SEND_LINK_APPLY_REJECT", "30002");
        // Once Bob is accepted, Carol's request is rejected and the dialog stays closed.
        assertFalse(Live.dialog().isShowing());

        // The engine account is "yx" plus the user id; the host answers the join with
        // SEND_LINK_SUCCESS to Bob.
        AVChatManager.getInstance().remoteUserJoined(live.session_id, "yx30001"); // Bob's engine joins, on his device
        AppDriver.idle();
        assertReply("SEND_LINK_SUCCESS", "30001");
        assertEquals(View.VISIBLE, master.findViewById(R.id.tv_end_mic).getVisibility());
        AppDriver.click(master, R.id.fl_mic_btn);
        assertReply("SEND_HANG_UP", "30001");
        // The viewer leaving the session with reason 0 is what the host confirms as
        // SEND_HANG_UP_SUCCESS.
        AVChatManager.getInstance().remoteUserLeft(live.session_id, "yx30001", 0);
        AppDriver.idle();
        assertReply("SEND_HANG_UP_SUCCESS", "30001");
        assertEquals(View.GONE, master.findViewById(R.id.tv_end_mic).getVisibility());
        assertFalse(Live.dialog().isShowing()); // the host hung up: no "hung up" notice
        Live.tearDown();
    }

    /**
     * Checks only the newest heard event, so it must follow the action directly; the type and
     * recipient are joined so a failure shows both.
     */
    private static void assertReply(String dataType, String toUserId) {
        RongEvent last = Live.heard.get(Live.heard.size() - 1);
        assertEquals(dataType + " to " + toUserId, last.dataType + " to " + last.toUserId);
    }
}
