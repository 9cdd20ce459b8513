// Stand-in for NetEase AVChat's engine (com.netease.nimlib.sdk.avchat.AVChatManager). No media engine
// and no server: nothing is captured, rendered or pushed, so the engine settings are taken and
// dropped. Rooms live in this process with the accounts in them: createRoom makes a room with a new
// channel id (417 when the name is taken), joinRoom2 joins it as the account logged in to NIM (404
// when there is none) and answers with that id, then tells the registered state observers
// onJoinedChannel(200, ...); leaveRoom2 takes that account out, frees the room once nobody is left in
// it, and tells them onLeaveChannel(). Another user's engine on another device (a host whose room a
// viewer here joins, or a linked viewer of a host here; played by a test) joins or leaves through
// remoteUserJoined/remoteUserLeft, which tell the observers onUserJoined/onUserLeave; accounts lists
// who is in a room. Callbacks run on the main thread, posted after the call returns.
package com.netease.nimlib.sdk.avchat;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatTextureViewRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVChatManager {

    private static final int CODE_SUCCESS = 200;
    private static final int CODE_ROOM_NOT_FOUND = 404;
    private static final int CODE_ROOM_EXISTS = 417;
    private static final AVChatManager INSTANCE = new AVChatManager();

    private final Map<String, Long> rooms = new HashMap<>();
    private final Map<String, List<String>> accounts = new HashMap<>();
    private final List<AVChatStateObserver> observers = new ArrayList<>();
    private long nextChatId = 1;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    public void enableRtc() {
    }

    public void disableRtc() {
    }

    public void enableVideo() {
    }

    public void disableVideo() {
    }

    public void startVideoPreview() {
    }

    public void stopVideoPreview() {
    }

    public void setSpeaker(boolean on) {
    }

    public void setupVideoCapturer(AVChatCameraCapturer capturer) {
    }

    /** @param render the view to show the local camera in, or null to stop showing it */
    public void setupLocalVideoRender(AVChatTextureViewRenderer render, boolean mirror, int scalingType) {
    }

    public <T> void setParameter(AVChatParameters.Key<T> key, T value) {
    }

    public void setParameters(AVChatParameters parameters) {
    }

    /** @param extraMessage text handed to those who join; may be null */
    public void createRoom(final String roomName, String extraMessage, final AVChatCallback<AVChatChannelInfo> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (rooms.containsKey(roomName)) {
                    callback.onFailed(CODE_ROOM_EXISTS);
                    return;
                }
                rooms.put(roomName, nextChatId++);
                accounts.put(roomName, new ArrayList<String>());
                callback.onSuccess(new AVChatChannelInfo());
            }
        });
    }

    public void joinRoom2(final String roomName, final AVChatType type, final AVChatCallback<AVChatData> callback) {
        final long start = SystemClock.elapsedRealtime();
        post(new Runnable() {
            @Override
            public void run() {
                Long chatId = rooms.get(roomName);
                if (chatId == null) {
                    callback.onFailed(CODE_ROOM_NOT_FOUND);
                    return;
                }
                accounts.get(roomName).add(NIMClient.getService(AuthService.class).getAccount());
                callback.onSuccess(new AVChatData(chatId, type));
                int elapsed = (int) (SystemClock.elapsedRealtime() - start);
                for (AVChatStateObserver observer : new ArrayList<>(observers)) {
                    observer.onJoinedChannel(CODE_SUCCESS, null, null, elapsed);
                }
            }
        });
    }

    public void leaveRoom2(final String roomName, final AVChatCallback<Void> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!rooms.containsKey(roomName)) {
                    callback.onFailed(CODE_ROOM_NOT_FOUND);
                    return;
                }
                leave(roomName, NIMClient.getService(AuthService.class).getAccount());
                callback.onSuccess(null);
                for (AVChatStateObserver observer : new ArrayList<>(observers)) {
                    observer.onLeaveChannel();
                }
            }
        });
    }

    /** Another user's engine joins a room (made for it when it is new: a host on another device). */
    public void remoteUserJoined(final String roomName, final String account) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!rooms.containsKey(roomName)) {
                    rooms.put(roomName, nextChatId++);
                    accounts.put(roomName, new ArrayList<String>());
                }
                accounts.get(roomName).add(account);
                for (AVChatStateObserver observer : new ArrayList<>(observers)) {
                    observer.onUserJoined(account);
                }
            }
        });
    }

    /** Another user's engine leaves a room. */
    public void remoteUserLeft(final String roomName, final String account, final int event) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!rooms.containsKey(roomName)) return;
                leave(roomName, account);
                for (AVChatStateObserver observer : new ArrayList<>(observers)) {
                    observer.onUserLeave(account, event);
                }
            }
        });
    }

    /** @param register true to add the observer, false to remove it */
    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    /** @return the accounts in the room, oldest first; empty when there is no such room */
    public List<String> accounts(String roomName) {
        return rooms.containsKey(roomName) ? new ArrayList<>(accounts.get(roomName)) : new ArrayList<String>();
    }

    private void leave(String roomName, String account) {
        accounts.get(roomName).remove(account);
        if (accounts.get(roomName).isEmpty()) {
            rooms.remove(roomName);
            accounts.remove(roomName);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
