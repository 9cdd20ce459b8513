// Stand-in for the RongCloud IM client (io.rong.imlib.RongIMClient). There is no IM server: the client
// of this process is one member of its chat rooms. Connecting with a non-empty token
// succeeds (the token names the user); chat rooms are joined and quit locally. As on the real server, a
// client never gets its own message back: a message sent to a chat room this client has joined is
// handed, after the send callback, to the room's other members (other users' clients, played by a test
// through setOtherMembersListener), and what another user sends to the room reaches this client's
// receive listener through receive(). Private, discussion and customer-service messages have no
// receiver in this process. Every callback and listener runs on the main thread, posted after the
// call returns.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();

    private static OnReceiveMessageListener receiveMessageListener;
    private static OnReceiveMessageListener otherMembersListener;
    private static ConnectionStatusListener connectionStatusListener;
    private static ChatRoomActionListener chatRoomActionListener;

    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private final Set<String> chatRooms = new HashSet<>();

    /** Nothing to set up without a server. */
    public static void init(Context context) {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setChatRoomActionListener(ChatRoomActionListener listener) {
        chatRoomActionListener = listener;
    }

    public static void connect(final String token, final ConnectCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                    return;
                }
                INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                callback.onSuccess(token);
            }
        });
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void disconnect() {
        chatRooms.clear();
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void logout() {
        // In this stub this is the same as disconnect. In RongCloud, logout also stops push
        // notifications, which disconnect keeps.
        disconnect();
    }

    /** @param defMessageCount history messages to fetch on joining; there is no history here */
    public void joinChatRoom(final String roomId, int defMessageCount, final OperationCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    fail(roomId, ErrorCode.NOT_CONNECTED, callback);
                    return;
                }
                if (chatRoomActionListener != null) chatRoomActionListener.onJoining(roomId);
                chatRooms.add(roomId);
                if (chatRoomActionListener != null) chatRoomActionListener.onJoined(roomId);
                if (callback != null) callback.onSuccess();
            }
        });
    }

    public void quitChatRoom(final String roomId, final OperationCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!chatRooms.remove(roomId)) {
                    fail(roomId, ErrorCode.NOT_IN_CHATROOM, callback);
                    return;
                }
                if (chatRoomActionListener != null) chatRoomActionListener.onQuited(roomId);
                if (callback != null) callback.onSuccess();
            }
        });
    }

    /**
     * @param pushContent     notification text for an offline receiver; none is offline here
     * @param pushData        data of that notification
     * @param sendCallback    not used: the result arrives through resultCallback
     */
    public void sendMessage(final Conversation.ConversationType type, final String targetId,
                            final MessageContent content, String pushContent, String pushData,
                            SendMessageCallback sendCallback, final ResultCallback<Message> resultCallback) {
        post(new Runnable() {
            @Override
            public void run() {
                ErrorCode error = null;
                if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    error = ErrorCode.NOT_CONNECTED;
                } else if (type == Conversation.ConversationType.CHATROOM && !chatRooms.contains(targetId)) {
                    error = ErrorCode.NOT_IN_CHATROOM;
                }
                if (error != null) {
                    if (resultCallback != null) resultCallback.onError(error);
                    return;
                }
                Message message = Message.obtain(targetId, type, content);
                if (resultCallback != null) resultCallback.onSuccess(message);
                if (type == Conversation.ConversationType.CHATROOM && otherMembersListener != null) {
                    otherMembersListener.onReceived(message, 0);
                }
            }
        });
    }

    /** The room's other members: other users' clients, which get what this client sends to a chat room. */
    public static void setOtherMembersListener(OnReceiveMessageListener listener) {
        otherMembersListener = listener;
    }

    /** The server handing this client a message another user sent to a chat room this client is in. */
    public void receive(final Message message) {
        post(new Runnable() {
            @Override
            public void run() {
                if (status == ConnectionStatusListener.ConnectionStatus.CONNECTED
                        && chatRooms.contains(message.getTargetId()) && receiveMessageListener != null) {
                    receiveMessageListener.onReceived(message, 0);
                }
            }
        });
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        if (connectionStatusListener != null) connectionStatusListener.onChanged(newStatus);
    }

    private static void fail(String roomId, ErrorCode code, OperationCallback callback) {
        if (chatRoomActionListener != null) chatRoomActionListener.onError(roomId, code);
        if (callback != null) callback.onError(code);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public abstract static class Callback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);

        /** Hands the error to onError on the main thread. */
        public void onFail(final ErrorCode errorCode) {
            post(new Runnable() {
                @Override
                public void run() {
                    onError(errorCode);
                }
            });
        }
    }

    public abstract static class OperationCallback extends Callback {
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    /** Per-send progress callback; the app passes none. */
    public abstract static class SendMessageCallback {
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        /**
         * This stub has only two states. RongCloud's ConnectionStatus also has others, such as
         * CONNECTING and KICKED_OFFLINE_BY_OTHER_CLIENT.
         */
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED
        }
    }

    public interface ChatRoomActionListener {
        void onJoining(String roomId);

        void onJoined(String roomId);

        void onQuited(String roomId);

        void onError(String roomId, ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        /** @param left messages still waiting to be handed over after this one */
        boolean onReceived(Message message, int left);
    }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        NOT_CONNECTED(1, "not connected to the IM server"),
        NOT_IN_CHATROOM(2, "not in the chat room");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }
}
