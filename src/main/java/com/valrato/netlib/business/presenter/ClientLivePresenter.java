/*
 * Drives the client side of a live room's mic link through four server calls: start a mic session,
 * read room status, end the link and charge coins during it. Each method stores its callback in
 * its own field and subscribes on IO schedulers; handlers read that field when the response lands,
 * so release nulling all four drops late results. Repeating a call replaces only that method's
 * callback, so the earlier request then reports to the newer caller.
 */
package com.valrato.netlib.business.presenter;

import android.content.Context;

import com.valrato.netlib.business.bean.ConsumeMicBean;
import com.valrato.netlib.business.bean.ConsumeMicReqBean;
import com.valrato.netlib.business.bean.LiveIdReqBean;
import com.valrato.netlib.business.bean.LiveRoomReqBean;
import com.valrato.netlib.business.bean.LiveRoomStatusBean;
import com.valrato.netlib.business.presenter.live.BaseLivePresenter;
import com.valrato.netlib.net.BaseCallback;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.CommonSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.ProgressSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;

public class ClientLivePresenter extends BaseLivePresenter {
    public ClientLivePresenter(Context context) {
        super(context);
    }

    /**
     * Callback for startMic, overwritten by each startMic call and cleared by release.
     */
    private BaseCallback mStartMicCallback;

    private RoomStatusCallback mRoomStatusCallback;

    /**
     * Separate from mStartMicCallback, so a start and an end request can be in flight together
     * without one replacing the other's listener.
     */
    private BaseCallback mLinkCallback;

    private MicConsumeCallback mConsumeCallback;

    /**
     * Builds a LiveIdReqBean with live_id and start_time in seconds; a response reaching onNext
     * counts as success only when its code is 200, otherwise data.message goes to onFail.
     */
    public void startMic(String liveId, long millis, BaseCallback callback) {
        mStartMicCallback = callback;
        LiveIdReqBean liveIdReqBean = new LiveIdReqBean();
        liveIdReqBean.live_id = liveId;
        // Integer division truncates before the int cast, e.g. 90500 ms becomes 90.
        liveIdReqBean.start_time = (int) (millis / 1000);
        iService.startMic(liveIdReqBean).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new CommonSubscriber<BaseRespBean>(mContext, new OnSubscriberNextListener<BaseRespBean>() {
                    @Override
                    public void onNext(BaseRespBean data) {
                        if (mStartMicCallback != null) {
                            if (data.code == 200) mStartMicCallback.onSuccess(data);
                            else mStartMicCallback.onFail(data.message);
                        }
                    }

                    @Override
                    public void onFailure(String e) {
                        if (mStartMicCallback != null) mStartMicCallback.onFail(e);
                    }
                }));
    }

    /**
     * Uses ProgressSubscriber rather than CommonSubscriber, and onNext forwards the
     * LiveRoomStatusBean without a code check, so callers read any status from data.
     */
    public void getLatestRoomStatus(String sessionId, String roomId, RoomStatusCallback callback) {
        this.mRoomStatusCallback = callback;
        LiveRoomReqBean reqBean = new LiveRoomReqBean();
        reqBean.room_id = roomId;
        reqBean.session_id = sessionId;
        iService.getLatestRoomStatus(reqBean).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<LiveRoomStatusBean>(mContext, new OnSubscriberNextListener<LiveRoomStatusBean>() {
                    @Override
                    public void onNext(LiveRoomStatusBean data) {
                        if (mRoomStatusCallback != null) {
                            mRoomStatusCallback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFailure(String e) {
                        if (mRoomStatusCallback != null) {
                            mRoomStatusCallback.onFail(e);
                        }
                    }
                }));
    }

    /**
     * endTime is sent as-is in end_time, unlike startMic which converts to seconds, so callers
     * must pass the unit the server expects.
     */
    public void endLinkMic(String liveId, int endTime, BaseCallback callback) {
        mLinkCallback = callback;
        LiveIdReqBean liveIdReqBean = new LiveIdReqBean();
        liveIdReqBean.live_id = liveId;
        liveIdReqBean.end_time = endTime;
        // Same split as startMic: code 200 goes to onSuccess, any other code passes data.message
        // to onFail.
        iService.endLinkMike(liveIdReqBean).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new CommonSubscriber<BaseRespBean>(mContext, new OnSubscriberNextListener<BaseRespBean>() {
                    @Override
                    public void onNext(BaseRespBean data) {
                        if (mLinkCallback != null) {
                            if (data.code == 200) mLinkCallback.onSuccess(data);
                            else mLinkCallback.onFail(data.message);
                        }
                    }

                    @Override
                    public void onFailure(String e) {
                        if (mLinkCallback != null) {
                            mLinkCallback.onFail(e);
                        }
                    }
                }));
    }

    /**
     * Sends live_id and session_id in a ConsumeMicReqBean; a ConsumeMicBean with code 200 goes to
     * onSuccess, any other code passes its message to onFail, and a request failure passes the
     * error string to onFail.
     */
    public void consumeCoinInMic(String liveId, String sessionId, MicConsumeCallback callback) {
        mConsumeCallback = callback;
        ConsumeMicReqBean reqBean = new ConsumeMicReqBean();
        reqBean.live_id = liveId;
        reqBean.session_id = sessionId;
        iService.consumeCoinInMic(reqBean).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new CommonSubscriber<ConsumeMicBean>(mContext, new OnSubscriberNextListener<ConsumeMicBean>() {
                    @Override
                    public void onNext(ConsumeMicBean data) {
                        if (mConsumeCallback != null) {
                            if (data.code == 200) mConsumeCallback.onSuccess(data);
                            else mConsumeCallback.onFail(data.message);
                        }
                    }

                    @Override
                    public void onFailure(String e) {
                        if (mConsumeCallback != null) {
                            mConsumeCallback.onFail(e);
                        }
                    }
                }));
    }

    @Override
    public void release() {
        // Base release runs first, then all four callbacks are cleared; a new callback field added
        // to this class must also be nulled here, or its handler keeps delivering after release.
        super.release();
        mStartMicCallback = null;
        mRoomStatusCallback = null;
        mLinkCallback = null;
        mConsumeCallback = null;
    }

    /**
     * Typed counterpart to BaseCallback for the coin charge, so onSuccess receives the
     * ConsumeMicBean itself.
     */
    public interface MicConsumeCallback {
        void onSuccess(ConsumeMicBean data);

        void onFail(String data);
    }

}
