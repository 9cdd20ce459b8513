/*
 * Sends live-room requests through the inherited iService and passes each outcome to a callback
 * supplied by the caller. Each request method stores its callback in a field and builds a
 * LiveRoomReqBean that carries only the room id. It runs the call through
 * SchedulersCompat.applyIoSchedulers and subscribes a listener that reads that field when the
 * response or failure arrives. Because the listener reads the field and not the argument, a second
 * call replaces the callback that an earlier pending call will report to. After release() nulls
 * both fields, results that arrive later reach no callback.
 */
package com.valrato.netlib.business.presenter.live;

import android.content.Context;

import com.valrato.netlib.business.bean.LiveRoomReqBean;
import com.valrato.netlib.business.bean.LiveRoomStatusBean;
import com.valrato.netlib.business.bean.RoomUserListBean;
import com.valrato.netlib.net.BaseCallback;
import com.valrato.netlib.net.IPresenter;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.BaseSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.CommonSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.ProgressSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;

/**
 * <p>
 * 有关直播间的职责。
 *
 */

public class BaseLivePresenter extends IPresenter {

    private RoomListCallback mRoomListCallback;
    private BaseCallback mExitRoomCallback;

    public BaseLivePresenter(Context context) {
        super(context);
    }

    /**
     * A response counts as success only when code is 200 and data is non-null. For example, code
     * 200 with null data gives onFail("respBean.data is null"), and code 500 forwards
     * respBean.message. Transport or subscriber failures arrive through onFailure with the
     * subscriber's message.
     */
    public void getRoomUserList(String room_id, RoomListCallback callback) {
        this.mRoomListCallback = callback;
        LiveRoomReqBean reqBean = new LiveRoomReqBean();
        reqBean.room_id = room_id;
        iService.getRoomUserList(reqBean)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new CommonSubscriber(mContext, new OnSubscriberNextListener<RoomUserListBean>() {
                    @Override
                    public void onNext(RoomUserListBean respBean) {
                        // The null check is what lets release() silence a request that is still in
                        // flight.
                        if (mRoomListCallback != null) {
                            if (respBean.code == 200) {
                                if (respBean.data != null) {
                                    mRoomListCallback.onSuccess(respBean);
                                } else {
                                    mRoomListCallback.onFail("respBean.data is null");
                                }
                            } else {
                                mRoomListCallback.onFail(respBean.message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (mRoomListCallback != null) {
                            mRoomListCallback.onFail(msg);
                        }
                    }
                }));
    }

    /**
     * Unlike getRoomUserList, this passes any response that reaches onNext straight to onSuccess,
     * without checking code or data. The progress flag only chooses the subscriber type.
     */
    public void exitRoom(String room_id, boolean progress, BaseCallback callback) {
        this.mExitRoomCallback = callback;
        LiveRoomReqBean reqBean = new LiveRoomReqBean();
        reqBean.room_id = room_id;
        OnSubscriberNextListener nextListener = new OnSubscriberNextListener<BaseRespBean>() {
            @Override
            public void onNext(BaseRespBean respBean) {
                if (mExitRoomCallback != null) {
                    mExitRoomCallback.onSuccess(respBean);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (mExitRoomCallback != null) {
                    mExitRoomCallback.onFail(msg);
                }
            }
        };

        BaseSubscriber subscriber;
        // ProgressSubscriber and CommonSubscriber get the same listener, so callback behaviour is
        // identical and only the subscriber class differs.
        if (progress) {
            subscriber = new ProgressSubscriber<BaseRespBean>(mContext, nextListener);
        } else {
            subscriber = new CommonSubscriber<BaseRespBean>(mContext, nextListener);
        }

        iService.exitLiveRoom(reqBean)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(subscriber);
    }

    /**
     * Only the callback references are cleared. Later calls reassign them, so the presenter still
     * works after release.
     */
    @Override
    public void release() {
        mRoomListCallback = null;
        mExitRoomCallback = null;
    }

    /**
     * onSuccess receives the bean only after both the code check and the data check in
     * getRoomUserList have passed.
     */
    public interface RoomListCallback {
        void onSuccess(RoomUserListBean bean);

        void onFail(String msg);
    }

    public interface RoomStatusCallback {
        void onSuccess(LiveRoomStatusBean bean);

        void onFail(String msg);
    }
}
