/*
 * Wraps the Rong IM client in one process-wide instance. init stores the application context and
 * starts the client. loginRong connects with a token kept in shared preferences, or fetched from
 * the server when none is stored. joinRongRoom connects first when the client is not connected and
 * then joins a chat room. Incoming text messages become RongEvent objects posted on the default
 * EventBus, and the send methods pass content to the client with a fixed conversation type. The
 * cached token and the current room id are the shared state, and mContext is set only by init, so
 * preference calls made before init receive a null context.
 */
package com.talmelia.app.modules.rongyun;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talmelia.app.event.eventbus.RongEvent;
import com.talmelia.app.utils.Logger;
import com.valrato.netlib.business.bean.GetRongTokenBean;
import com.valrato.netlib.collect.ErrorCollectAction;
import com.valrato.netlib.net.bean.BaseReqBean;
import com.valrato.netlib.net.retrofit.RetrofitUtil;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.CommonSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;
import com.valrato.toollib.android.util.SpUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 融云SDK进行封装
 */
public class RongIMHelper {

    private static final String TAG = RongIMHelper.class.getSimpleName();

    /**
     * Shared-preferences key for the cached connect token; an empty value means no token is
     * stored, and that is what makes loginRong request a new one from the server.
     */
    private static final String RONG_TOKEN = "RONG_TOKEN";
    private Logger mLogger = new Logger(TAG);

    /**
     * Application context set by init; used for every preference read and write and wrapped in a
     * weak reference for the token request subscriber.
     */
    private Context mContext;
    /**
     * Room id from the last joinRongRoom call, cleared by quitRongRoom; it is read only to fill
     * the extra field of error reports.
     */
    private String mRoomId;

    /**
     * Holder idiom: the nested class, and so the single instance, is built on the first
     * getInstance call, and class initialization runs once even when first calls race.
     */
    private static class RongIMHeplerHolder {
        private static final RongIMHelper rongIMHelper = new RongIMHelper();
    }

    public static RongIMHelper getInstance() {
        return RongIMHeplerHolder.rongIMHelper;
    }


    public void init(Context context) {
        // Keeping the application context rather than the passed one stops the singleton from
        // holding on to an Activity for the life of the process.
        this.mContext = context.getApplicationContext();

        // A failure in client init is logged and not rethrown, so the caller gets no sign that it
        // failed.
        try {
            RongIMClient.init(mContext);
        } catch (Exception e) {
            mLogger.E("init e= " + e.getLocalizedMessage());
        }
    }

    /**
     * Clears only the cached token and leaves any live connection as it is; the next loginRong
     * then fetches a token from the server.
     */
    public void cleanToken() {
        SpUtils.putSpValue(mContext, RONG_TOKEN, "");
    }


    public void logoutRong() {
        if (RongIMClient.getInstance() != null) {

            // Disconnect and logout run unless already disconnected, so a connect still under way
            // is stopped too; the stored token is cleared in every case, so the next login fetches
            // a new token.
            if (RongIMClient.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED) {
                RongIMClient.getInstance().disconnect();
                RongIMClient.getInstance().logout();
            }
        }
        SpUtils.putSpValue(mContext, RONG_TOKEN, "");
    }


    /**
     * 加入到融云房间
     *
     * @param roomId          房间id
     * @param isNeedJoinChatRoom 是否需要加入聊天室
     * @param finalCallback    回调
     */
    public void joinRongRoom(final String roomId, final boolean isNeedJoinChatRoom, final RongIMClient.OperationCallback finalCallback) {
        // Stored before any connect or join so that error reports from quitRongRoom and
        // registerRong can name the room.
        this.mRoomId = roomId;
        // 登录成功后加入聊天室
        RongIMClient.OperationCallback loginCallback = new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                mLogger.D("joinRongRoom onSuccess");
                if (RongIMClient.getInstance() != null)
                    RongIMClient.getInstance().joinChatRoom(roomId, -1, finalCallback);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                mLogger.E("joinRongRoom onError errorCode= " + errorCode);
                if (finalCallback != null) {
                    finalCallback.onError(errorCode);
                }
            }
        };

        // Status is read once here; anything other than CONNECTED, including a connect still in
        // progress, leads to a fresh loginRong.
        RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus = RongIMClient.getInstance().getCurrentConnectionStatus();
        if (connectionStatus != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            mLogger.E("joinRongRoom getCurrentConnectionStatus= " + connectionStatus);
        } else {
            mLogger.D("joinRongRoom getCurrentConnectionStatus= " + connectionStatus);
        }

        // Example: already connected with isNeedJoinChatRoom false, finalCallback.onSuccess runs
        // at once with no call to the client.
        if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            if (isNeedJoinChatRoom) {
                // 进入融云房间
                RongIMClient.getInstance().joinChatRoom(roomId, -1, finalCallback);
            } else {
                if (finalCallback != null) {
                    finalCallback.onSuccess();
                }
            }

        } else {
            loginRong(loginCallback);
        }

    }

    /**
     * 从聊天室退出
     */
    public void quitRongRoom(final String roomId, final RongIMClient.OperationCallback finalCallback) {
        // A quit error is forwarded to the caller and also sent to the error collector, tagged
        // with this method name and the stored room id.
        RongIMClient.OperationCallback quitChatRoomCallback = new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                mLogger.D("quitRongRoom onSuccess");
                if (finalCallback != null) finalCallback.onSuccess();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                mLogger.E("quitRongRoom onError errorCode= " + errorCode);
                if (finalCallback != null) finalCallback.onError(errorCode);
                new ErrorCollectAction.Builder()
                        .setType("rongyun")
                        .setErrorCode(errorCode.getValue())
                        .setMethod("quitRongRoom")
                        .setErrorMessage(errorCode.getMessage())
                        .setLiveId(null)
                        .setExtra("roomId:" + mRoomId)
                        .build()
                        .send();
            }
        };
        // With a null client instance no quit is sent and finalCallback never fires, yet mRoomId
        // is still cleared below.
        if (RongIMClient.getInstance() != null)
            RongIMClient.getInstance().quitChatRoom(roomId, quitChatRoomCallback);

        this.mRoomId = null;
    }


    /**
     * 登录融云服务器
     */
    public void loginRong(final RongIMClient.OperationCallback finalCallback) {
        // Read with an empty default, so a missing key and a token cleared by cleanToken or
        // logoutRong take the same path.
        String token = (String) SpUtils.getSpValue(mContext, RONG_TOKEN, "");
        // Only whether a token exists is logged; the token itself is masked as "***".
        mLogger.I("loginRong token= " + (TextUtils.isEmpty(token) ? "" : "***"));
        if (TextUtils.isEmpty(token)) {

            BaseReqBean baseReqBean = new BaseReqBean();
            // Token request with an empty request bean; the subscriber gets only a weak reference
            // to the context.
            RetrofitUtil.INSTANCE.getService()
                    .getRongToken(baseReqBean)
                    .compose(SchedulersCompat.<GetRongTokenBean>applyBackSchedulers())
                    .subscribe(new CommonSubscriber<>(new WeakReference<>(mContext), new OnSubscriberNextListener<GetRongTokenBean>() {

                        @Override
                        public void onNext(GetRongTokenBean getRongTokenBean) {
                            // registerRong is called with the response token before the code is
                            // checked; a code other than 200 is only logged, and the connect
                            // callbacks then report the outcome to finalCallback.
                            registerRong(getRongTokenBean.token, finalCallback);

                            if (getRongTokenBean.code != 200) {
                                mLogger.E("loginRong onNext: " + getRongTokenBean.message);
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            // A failed token request fails the login, as an invalid token does.
                            mLogger.E("loginRong onFailure: " + message);
                            if (finalCallback != null)
                                finalCallback.onFail(RongIMClient.ErrorCode.UNKNOWN);
                        }
                    }));
        } else {
            // A cached token goes straight to connect; if the server rejects it, onTokenIncorrect
            // clears it so the next loginRong fetches a new one.
            registerRong(token, finalCallback);
        }
    }


    /**
     * 登录融云服务器
     */
    private void registerRong(final String token, final RongIMClient.OperationCallback finalCallback) {

        mLogger.D("registerRong getCurrentConnectionStatus= " + RongIMClient.getInstance().getCurrentConnectionStatus());
        mLogger.I("registerRong token= " + (TextUtils.isEmpty(token) ? "" : "***"));
        // registerReceiveMessageListener runs before connect, in onSuccess and again right after
        // connect returns, so the listeners are installed whichever way the connect turns out.
        registerReceiveMessageListener();
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                //Token 无效
                mLogger.E(" connect--onTokenIncorrect-----");
                // Clearing the cached token on rejection makes the next loginRong request a new
                // one; the caller only sees UNKNOWN.
                SpUtils.putSpValue(mContext, RONG_TOKEN, "");

                if (finalCallback != null)
                    finalCallback.onFail(RongIMClient.ErrorCode.UNKNOWN);
            }

            @Override
            public void onSuccess(String userId) {
                mLogger.E(" connect--onSuccess----userId----- " + userId);
                // The token is cached only here, after a successful connect, so a fetched token
                // whose connect fails is never stored.
                SpUtils.putSpValue(mContext, RONG_TOKEN, token);
                //初始化监听
                registerReceiveMessageListener();
                if (finalCallback != null)
                    finalCallback.onSuccess();
            }


            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                mLogger.E("connect--errorCode----- " + errorCode);
                if (finalCallback != null)
                    finalCallback.onFail(errorCode);

                // An error goes either to the caller or, when there is no callback, to the error
                // collector, never to both.
                if (finalCallback == null) {
                    new ErrorCollectAction.Builder()
                            .setType("rongyun")
                            .setErrorCode(errorCode.getValue())
                            .setMethod("registerRong")
                            .setErrorMessage(errorCode.getMessage())
                            .setLiveId(null)
                            .setExtra("roomId:" + mRoomId)
                            .build()
                            .send();
                }
            }
        });
        registerReceiveMessageListener();
    }


    /**
     * 接受消息
     */
    private void registerReceiveMessageListener() {
        // The message listener is the shared final field; the connection-status and chat-room
        // listeners are new objects on each call and only log.
        RongIMClient.setOnReceiveMessageListener(onReceiveMessageListener);
        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
                mLogger.E("registerReceiveMessageListener" + "connectionStatus= " + connectionStatus);

            }
        });
        RongIMClient.setChatRoomActionListener(new RongIMClient.ChatRoomActionListener() {
            @Override
            public void onJoining(String roomId) {
                mLogger.D("registerReceiveMessageListener onJoining= " + roomId);
            }

            @Override
            public void onJoined(String roomId) {
                mLogger.D("registerReceiveMessageListener onJoined= " + roomId);
            }

            @Override
            public void onQuited(String roomId) {
                mLogger.D("registerReceiveMessageListener onQuited= " + roomId);
            }

            @Override
            public void onError(String roomId, RongIMClient.ErrorCode errorCode) {
                mLogger.E("registerReceiveMessageListener onError= " + roomId + " errorCode= " + errorCode);
            }
        });
    }

    /**
     * 接收消息的监听
     */
    private final RongIMClient.OnReceiveMessageListener onReceiveMessageListener = new RongIMClient.OnReceiveMessageListener() {
        // Returns false for every message, whether or not it was turned into an event.
        @Override
        public boolean onReceived(Message message, int left) {
            // Only TextMessage content becomes an event; null messages and all other content types
            // are just logged.
            if (message != null && message.getContent() instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) message.getContent();
                String extra = textMessage.getExtra();
                // Extra is parsed with fastjson straight into RongEvent; an empty or absent extra
                // gives an event with no fields set. The text body is copied over the parsed
                // content field, so the message text wins over any "content" key in extra.
                RongEvent rongEvent = JSON.parseObject(TextUtils.isEmpty(extra) ? "{}" : extra, RongEvent.class);
                rongEvent.content = textMessage.getContent();
                mLogger.E("onReceived getExtra= " + extra);
                mLogger.E("onReceived rongEvent.content= " + rongEvent.content);
                // Posted on the default EventBus from within the client's receive callback, so
                // subscribers get the event with its extra fields and the message text.
                EventBus.getDefault().post(rongEvent);
            } else {
                mLogger.E("onReceived message= " + message);
            }
            return false;
        }
    };


    /**
     * 发送直播间文本
     */
    public void sendLiveText(String targetId, MessageContent messageContent, final RongIMClient.ResultCallback<Message> callback) {
        // sendLiveText, sendLiveMessage and setChatRoomMessage make the same call: a chat-room
        // conversation with null passed for the push text and the remaining optional arguments.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, targetId,
                messageContent, null, null, null, callback);
    }

    /**
     * 发送直播间消息
     */
    public void sendLiveMessage(String targetId, MessageContent messageContent, final RongIMClient.ResultCallback<Message> callback) {
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, targetId,
                messageContent, null, null, null, callback);
    }

    /**
     * 发送聊天室消息
     */
    public void setChatRoomMessage(String targetId, MessageContent messageContent, final RongIMClient.ResultCallback<Message> callback) {
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, targetId,
                messageContent, null, null, null, callback);
    }

    /**
     * The private, customer-service and discussion helpers differ only in conversation type; each
     * passes the given push text and nulls for the rest.
     */
    private void setPrivateMessage(String targetId, MessageContent messageContent, String Pushcontent, final RongIMClient.ResultCallback<Message> callback) {

        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, messageContent, Pushcontent,
                null, null, callback);
    }

    private void setCustomerMessage(String targetId, MessageContent messageContent, String Pushcontent, final RongIMClient.ResultCallback<Message> callback) {

        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CUSTOMER_SERVICE, targetId, messageContent, Pushcontent,
                null, null, callback);
    }

    private void setDiscussMessage(String targetId, MessageContent messageContent, String Pushcontent, final RongIMClient.ResultCallback<Message> callback) {

        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.DISCUSSION, targetId, messageContent, Pushcontent,
                null, null, callback);
    }

    public void sendCommandMessage(String targetId, String operation, JSONObject json, final RongIMClient.ResultCallback<Message> callback) {
        // Calls toString on json, so json must not be null; the operation and the JSON string form
        // the command message, sent privately with a fixed push text.
        setPrivateMessage(targetId, CommandMessage.obtain(operation, json.toString()), "您收到了一条新消息", callback);
    }

    public void sendTxtMessage(String targetId, String type, String data, String content, final RongIMClient.ResultCallback<Message> callback) {
        // The type argument becomes the message body, which the receiving side copies into
        // RongEvent.content; the extra is set to the string form of the JSON object built from the
        // other arguments.
        TextMessage textMessage = TextMessage.obtain(type);
        // If building the extra throws JSONException, the trace is printed and the message is
        // still sent without an extra.
        try {
            textMessage.setExtra(setMessageDataType("txt", targetId, data, content).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setPrivateMessage(targetId, textMessage, "您收到了一条新消息", callback);

    }


    public void sendCustomerMessage(String targetId, String type, String data, String content, final RongIMClient.ResultCallback<Message> callback) {
        // Builds the message exactly as sendTxtMessage does but sends it as a customer-service
        // conversation.
        TextMessage textMessage = TextMessage.obtain(type);
        try {
            textMessage.setExtra(setMessageDataType("txt", targetId, data, content).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setCustomerMessage(targetId, textMessage, "您收到了一条新消息", callback);

    }

    public void sendTxtDiscussMessage(String targetId, String type, String data, String content, boolean option, final RongIMClient.ResultCallback<Message> callback) {
        // Like sendTxtMessage, but option goes to the discussion extra builder and the message is
        // sent as a discussion conversation.
        TextMessage textMessage = TextMessage.obtain(type);
        try {
            textMessage.setExtra(setMessageDataTypeDiscuss("txt", targetId, data, content, option).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setDiscussMessage(targetId, textMessage, "您收到了一条新消息", callback);

    }

    public void sendTextAstroItem(String targetId, String customerId, String nick_name, String avatar, String title, String text, String type, String type_text, String translated, final RongIMClient.ResultCallback<Message> callback) {
        // customerId becomes the message body, and the profile and text fields go to the chart
        // extra builder before a private send with the fixed push text.
        TextMessage textMessage = TextMessage.obtain(customerId);
        try {
            textMessage.setExtra(setAstroMessageDataType("chart", targetId, nick_name, avatar, title, text, type, type_text, translated).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setPrivateMessage(targetId, textMessage, "您收到了一条新消息", callback);

    }

    public void sendTextDiscussAstroItem(String targetId, String customerId, String nick_name, String avatar, String title, String text, String type, String type_text, String translated, boolean option, final RongIMClient.ResultCallback<Message> callback) {
        // Discussion variant of sendTextAstroItem: option is also passed to the extra builder, and
        // the send uses the discussion conversation type.
        TextMessage textMessage = TextMessage.obtain(customerId);
        try {
            textMessage.setExtra(setAstroDiscussMessageDataType("chart", targetId, nick_name, avatar, title, text, type, type_text, translated, option).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setDiscussMessage(targetId, textMessage, "您收到了一条新消息", callback);

    }

    private JSONObject setMessageDataType(String data, String targetId, String type, String text) throws JSONException {
        JSONObject extra = new JSONObject();

        return extra;
    }

    private JSONObject setMessageDataTypeDiscuss(String data, String targetId, String type, String text, boolean option) throws JSONException {
        JSONObject extra = new JSONObject();

        return extra;
    }


    //Astro json
    private JSONObject setAstroMessageDataType(String data, String targetId, String customerId, String nickname, String avatra, String title, String text, String type, String type_text) throws JSONException {
        JSONObject extra = new JSONObject();

        return extra;
    }

    private JSONObject setAstroDiscussMessageDataType(String data, String targetId, String customerId, String nickname, String avatra, String title, String text, String type, String type_text, boolean option) throws JSONException {
        JSONObject extra = new JSONObject();

        return extra;
    }
}
