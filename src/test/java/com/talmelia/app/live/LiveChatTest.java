/*
 * Checks a viewer's chat. A blank line is refused with a toast, and a real line reaches the room.
 * Both that line and the host's greeting show exactly once in the message list, and a text without
 * an extra adds nothing. Then, with the IM logged out and the backend stopped, joining a room
 * reports an error through the callback's onError.
 */
package com.talmelia.app.live;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.talmelia.app.AppDriver;
import com.talmelia.app.R;
import com.talmelia.app.modules.rongyun.RongIMHelper;
import com.talmelia.app.ui.activity.live.ClientLiveActivity;
import com.valrato.netlib.business.bean.model.LiveModel;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {
    @Test
    public void chatLinesReachTheRoomAndShowOnce() {
        ClientLiveActivity watch = WatchLiveTest.watch("13911113001", "13900003001");
        LiveModel room = (LiveModel) watch.getIntent().getSerializableExtra("LiveModel");
        // The host's numeric id is turned into a string so it matches the sender ids the room
        // uses.
        Live.say(room.room_id, "" + room.user_id, "Host", "SEND_TEXT", null, "Welcome");

        AppDriver.click(watch, R.id.ll_live_talk);
        // Input of only spaces counts as empty and gets the input_null toast.
        send(watch, "   ");
        assertEquals(watch.getString(R.string.input_null), AppDriver.toast());
        // The chat input is opened again before each send.
        AppDriver.click(watch, R.id.ll_live_talk);
        send(watch, "Hello host");
        assertEquals("Hello host", Live.heard("SEND_TEXT").content);
        // A text without an extra (no sender, no type) shows nothing.
        RongIMClient.getInstance().receive(Message.obtain(room.room_id, Conversation.ConversationType.CHATROOM, TextMessage.obtain("Hi")));
        AppDriver.idle();

        RecyclerView lines = watch.findViewById(R.id.rv_live_message);
        // Two lines means the extra-less "Hi" added nothing.
        assertEquals(2, lines.getAdapter().getItemCount());
        // The newest line comes first, and the viewer's line is labelled with the viewer's phone,
        // as in "13900003001 : Hello host".
        assertEquals("13900003001 : Hello host", line(lines, 0));
        assertEquals("Host : Welcome", line(lines, 1));
        // Destroys the room screen before the offline part, so only the helper call below acts.
        Live.tearDown();

        // Logged out of the IM and no server to give a new token: joining a room fails, and says so.
        RongIMHelper.getInstance().logoutRong();
        // With the backend stopped, no new IM token can be fetched.
        AppDriver.backend().stop();
        // A one-element array lets the anonymous callback hand its result back to the test.
        final RongIMClient.ErrorCode[] failed = new RongIMClient.ErrorCode[1];
        RongIMHelper.getInstance().joinRongRoom(room.room_id, true, new RongIMClient.OperationCallback() {
            public void onSuccess() {
            }

            public void onError(RongIMClient.ErrorCode errorCode) {
                failed[0] = errorCode;
            }
        });
        // Passes only once onError has stored a code; a call to onSuccess leaves the slot null.
        AppDriver.waitFor("the failed IM login", new Callable<Boolean>() {
            public Boolean call() {
                return failed[0] != null;
            }
        });
    }

    private static void send(ClientLiveActivity watch, String text) {
        TextView input = watch.findViewById(R.id.et_live_chat_input);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        AppDriver.idle();
    }

    private static String line(RecyclerView lines, int position) {
        return ((TextView) Live.row(lines, position).findViewById(R.id.tv_live_msg_text)).getText().toString();
    }
}
