/*
 * Models one live-room chat message that is bound to a room and a sender. Callers fill in the
 * content, target user, data type or tarot card through chainable setters, then call send,
 * sendContent or sendToRong. The send path serializes a whitelist of fields into the message
 * extra. It can also post this same object to the default EventBus, and it always hands the
 * message to RongIMHelper for the room. Send failures are logged and reported through
 * ErrorCollectAction, and getItemType maps dataType to a list item view type.
 */
package com.talmelia.app.event.eventbus;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talmelia.app.data.model.local.TarotCardModel;
import com.talmelia.app.event.base.EventIdConstant;
import com.talmelia.app.event.base.IEvent;
import com.talmelia.app.modules.rongyun.RongIMHelper;
import com.talmelia.app.net.bean.User;
import com.valrato.netlib.collect.ErrorCollectAction;
import com.valrato.toollib.android.util.Log;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 融云消息
 */
public class RongEvent extends IEvent implements MultiItemEntity {

    /**
     * Logs under RongIMHelper's simple class name, so the send logs from this class appear under
     * the helper's tag.
     */
    private static final String TAG = RongIMHelper.class.getSimpleName();

    public String exception;
    public String userName;
    public String userId;
    public String content;
    public String theUserId;//用户ID

    public String toUserId;//发给哪个用户

    public String dataType;

    public TarotCardModel tarotCardModel;

    /**
     * This field is transient, so fastjson leaves it out of the toString output. The send filter
     * omits it as well, so the room ID reaches only sendLiveMessage.
     */
    public transient String roomId;//直播间ID

    /**
     * Chains to the private constructor for the event ID and name, then sets the room and sender.
     * createNewMsg uses this constructor.
     */
    public RongEvent(String roomId, String userId, String userName) {
        this();
        this.roomId = roomId;
        this.userId = userId;
        this.userName = userName;
    }

    public RongEvent(User user, String roomId) {
        super(EventIdConstant.EVENT_RONG_MSG);
        setEventName("EVENT_RONG_MSG");
        this.roomId = roomId;
        // String concatenation turns the user ID into text whatever its type. A null user throws
        // NullPointerException here.
        this.userId = "" + user.userId;
        this.userName = user.name;
    }

    private RongEvent() {
        super(EventIdConstant.EVENT_RONG_MSG);
        setEventName("EVENT_RONG_MSG");
    }

    /**
     * Create a new message with the current room and user
     */
    public RongEvent createNewMsg() {
        // Copies only the room and sender, so the new message starts with no content, target, data
        // type, card or exception.
        return new RongEvent(this.roomId, this.userId, this.userName);
    }

    /**
     * Clear Send Content
     */
    public RongEvent clear() {
        // Keeps the room, sender and exception, so the same object can be reused for the next
        // send.
        content = null;
        theUserId = null;
        toUserId = null;
        dataType = null;
        tarotCardModel = null;
        return this;
    }

    public RongEvent setException(String exception) {
        this.exception = exception;
        return this;
    }

    public RongEvent setContent(String content) {
        this.content = content;
        return this;
    }

    public RongEvent setToUserId(String userId) {
        this.toUserId = userId;
        return this;
    }

    public RongEvent setTarotCardModel(TarotCardModel tarotCardModel) {
        this.tarotCardModel = tarotCardModel;
        return this;
    }

    public RongEvent setDataType(String dataType) {
        this.dataType = dataType;
        return this;
    }

    public void sendContent(String content) {
        // Null content is sent as empty text, and this public path always posts to the bus as
        // well.
        if (content == null) {
            content = "";
        }
        sendContent(content, true);
    }

    private void sendContent(final String content, boolean sendToBus) {
        // The content is stored before serializing so that the bus copy carries it, even though
        // the filter keeps it out of the extra.
        this.content = content;
        final TextMessage myTextMessage = TextMessage.obtain(content);

        //针对融云SDK 添加属性过滤器，只序列化指定属性
        SimplePropertyPreFilter filter = new SimplePropertyPreFilter(RongEvent.class,
                "userId", "userName", "dataType", "toUserId", "tarotCardModel");
        // Only the five named fields go into the extra, so content, exception, roomId and the base
        // event fields stay out. Fields that are null are skipped by fastjson's default settings.
        String extra = JSON.toJSONString(this, filter);

        myTextMessage.setExtra(extra);

        Log.json(extra);
        Log.E(TAG, "sendContent= " + extra);
        // The bus post happens before the network send and whatever its result, so subscribers see
        // the message even when delivery later fails.
        if (sendToBus) {
            sendToBus();
        }
        RongIMHelper.getInstance().sendLiveMessage(roomId, myTextMessage, new RongIMClient.ResultCallback<Message>() {

            @Override
            public void onSuccess(Message message) {
                Log.D(TAG, "sendContent onSuccess");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.E(TAG, "sendContent onError= " + errorCode);
                // Each send failure is reported with its room and data type, so failures can be
                // told apart by message kind.
                new ErrorCollectAction.Builder()
                        .setType("rongyun")
                        .setErrorCode(errorCode.getValue())
                        .setMethod("sendContent:sendLiveMessage")
                        .setErrorMessage(errorCode.getMessage())
                        .setLiveId(null)
                        .setExtra("roomId:" + roomId + ";dataType:" + dataType)
                        .build()
                        .send();
            }
        });
    }

    public void sendToBus() {
        EventBus.getDefault().post(this);
    }

    public void sendToRong() {
        // Sends the fixed text TAROT to the room without a bus post, unlike send, which also posts
        // locally.
        sendContent("TAROT", false);
    }


    public void send() {
        sendContent("TAROT");
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    @Override
    public int getItemType() {
        // SEND_TEXT gives 1 and SEND_TAROT gives 2. A null or any other value falls back to 1.
        if (TextUtils.equals(dataType, "SEND_TEXT")) {
            return 1;
        }
        if (TextUtils.equals(dataType, "SEND_TAROT")) {
            return 2;
        }
        return 1;
    }
}
