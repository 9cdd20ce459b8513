package com.talmelia.app.live;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talmelia.app.AppDriver;
import com.talmelia.app.R;
import com.talmelia.app.event.eventbus.RongEvent;
import com.talmelia.app.ui.activity.MainActivity;
import com.talmelia.app.ui.activity.live.ApplyLiveActivity;
import com.talmelia.app.ui.activity.live.MasterLiveActivity;
import com.talmelia.app.ui.activity.live.StartLiveActivity;
import com.talmelia.app.ui.fragment.LiveFragment;


import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live tests' world: camera and microphone granted, and the other users of a room, whom the
 * IM stand-in hands what this client sends (kept in `heard`) and through whom a test speaks.
 */
final class Live {
    private Live() {
    }

    /** What the room's other members got from this client, oldest first. */
    static final List<RongEvent> heard = new ArrayList<>();
    /**
     * Controllers of the screens opened through open(), oldest first, so tearDown can destroy them
     * newest first.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    static void setUp() {
        // `heard` is static and shared by every test in the run, so each test starts it empty.
        heard.clear();
        // Grants microphone and camera up front so the live screens' permission checks pass
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        RongIMClient.setOtherMembersListener(new RongIMClient.OnReceiveMessageListener() {
            public boolean onReceived(Message message, int left) {
                // The cast assumes this client only sends TextMessages; any other content throws
                // ClassCastException.
                TextMessage text = (TextMessage) message.getContent();
                RongEvent event = JSON.parseObject(text.getExtra(), RongEvent.class);
                // Type, sender and target come from the JSON extra; the chat text is kept apart in
                // the content.
                event.content = text.getContent();
                heard.add(event);
                return false;
            }
        });
    }

    /** Android destroys the screens that finished; Robolectric leaves that to the test. */
    static void tearDown() {
        // Newest first, so a screen goes before the one that started it, as Android would.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        // Cleared so a second tearDown in the same test destroys nothing twice.
        opened.clear();
        AppDriver.idle();
    }

    /** Another user of the room sends this to it. */
    static void say(String roomId, String userId, String name, String dataType, String toUserId, String text) {
        TextMessage message = TextMessage.obtain(text);
        // With fastjson's default settings a null toUserId is left out of the extra rather than
        // written as null.
        message.setExtra(new JSONObject().fluentPut("userId", userId).fluentPut("userName", name)
                .fluentPut("dataType", dataType).fluentPut("toUserId", toUserId).toJSONString());
        RongIMClient.getInstance().receive(Message.obtain(roomId, Conversation.ConversationType.CHATROOM, message));
        // The client has handled the message before say() returns, so the next assertion sees its
        // effect.
        AppDriver.idle();
    }

    /** Waits until the other members got a message of this type, and returns it. */
    static RongEvent heard(final String dataType) {
        // A one-element array because the anonymous Callable can only capture final locals.
        final RongEvent[] found = new RongEvent[1];
        AppDriver.waitFor(dataType, new Callable<Boolean>() {
            public Boolean call() {
                for (RongEvent event : heard) {
                    // No break: the last match wins, so this returns the latest message of the
                    // type, not the first.
                    if (event.dataType.equals(dataType)) found[0] = event;
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** The room list page in the main screen (the tab bar leaves it out, so the test hosts it). */
    static View showRooms(MainActivity main) {
        // Drops earlier starts so that a later open(main, …) gets the screen the room list starts.
        shadowOf(main).clearNextStartedActivities();
        LiveFragment rooms = new LiveFragment();
        // commitNow makes the fragment's view exist before getView() below.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, rooms).commitNow();
        AppDriver.idle();
        return rooms.getView();
    }

    /** Opens the screen `from` started last, as Android would, and destroys it in tearDown. */
    static <T extends Activity> T open(Activity from, Class<T> expected) {
        // This takes the intent off the queue, so each started screen can be opened once. With
        // none started, intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        opened.add(controller);
        AppDriver.idle();
        return controller.get();
    }

    /** Brings the given intent to the running screen of its class, as Android does for a singleTask screen. */
    static void deliver(Intent intent) throws Exception {
        // Only a singleTask screen is handed the intent through onNewIntent instead of a new
        // instance. getActivityInfo throws if the screen is not declared.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(intent.getComponent(), 0).launchMode);
        // Every open screen of that class gets the intent; if none is open, nothing is delivered.
        for (ActivityController<?> controller : opened) {
            if (controller.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                controller.newIntent(intent);
            }
        }
        AppDriver.idle();
    }

    static View row(RecyclerView list, int position) {
        // Robolectric lays nothing out by itself. Without a 1080×5000 layout no rows exist, and a
        // row beyond that height gives a null holder and a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(Activity activity, int listId) {
        return count(activity.getWindow().getDecorView(), listId);
    }

    static int count(View screen, int listId) {
        return ((RecyclerView) screen.findViewById(listId)).getAdapter().getItemCount();
    }

    static Dialog dialog() {
        // The latest dialog created in the test, which may already be dismissed; callers check
        // isShowing() themselves.
        return ShadowDialog.getLatestDialog();
    }

    static String dialogText() {
        return ((TextView) dialog().findViewById(R.id.tv_dialog_title)).getText().toString();
    }

    static void tapDialog(int id) {
        dialog().findViewById(id).performClick();
        AppDriver.idle();
    }

    /**
     * Waits for the finish request only; destroying is left to tearDown.
     */
    static void finished(final Activity activity) {
        AppDriver.waitFor(activity.getLocalClassName() + " finished", new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    static void idleFor(int seconds) {
        // Moves the main looper's clock so delayed posts within that time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Logs in, applies to go live and starts a stream of this type (1 video, 2 audio). */
    static MasterLiveActivity goLive(String phone, int type) {
        AppDriver.login(phone);
        final ApplyLiveActivity apply = AppDriver.launch(ApplyLiveActivity.class);
        AppDriver.type(apply, R.id.et_answer_content, "Readings every evening");
        AppDriver.click(apply, R.id.tv_answer_submit);
        finished(apply);
        StartLiveActivity start = AppDriver.launch(StartLiveActivity.class);
        // Any type other than 1 picks audio.
        AppDriver.click(start, type == 1 ? R.id.rl_live_type_video : R.id.rl_live_type_audio);
        // The title takes the phone from index 7, e.g. "13900006001" gives "Cards 6001"; a phone
        // shorter than 7 characters throws.
        AppDriver.type(start, R.id.et_live_input_title, "Cards " + phone.substring(7));
        AppDriver.click(start, R.id.btn_live_now);
        finished(start);
        MasterLiveActivity master = open(start, MasterLiveActivity.class);
        // The stream counts as live once the client has announced itself in the room's chat.
        heard("SEND_ROOM_ENTER");
        return master;
    }
}
