/*
 * Fetches the notice and sign-in result from the server and delivers them to the main screen once.
 * If SplashStartType.isMainStart() holds when the answer arrives, they go out at once in a
 * MainEvent; otherwise the response waits in mNoticeBean until getMainEvent or getNoticeModel
 * takes it. Each taker nulls what it hands out, so a part is delivered at most once per fetch.
 */
package com.talmelia.app.manager;

import android.content.Context;

import com.talmelia.app.config.SplashStartType;
import com.talmelia.app.event.eventbus.MainEvent;
import com.talmelia.app.helper.EventBusWrapper;
import com.valrato.netlib.business.bean.NoticeBean;
import com.valrato.netlib.business.bean.model.NoticeModel;
import com.valrato.netlib.net.bean.BaseReqBean;
import com.valrato.netlib.net.retrofit.RetrofitUtil;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.CommonSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;

import java.lang.ref.WeakReference;

public class AppParamManager {

    private static final String TAG = "AppParamManager";

    private static AppParamManager mInstance;

    private Context mContext = null;

    /**
     * Pending response: null until an answer arrives, and null again once it has been handed out
     * as a MainEvent.
     */
    private NoticeBean mNoticeBean;

    private AppParamManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public final static AppParamManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AppParamManager.class) {
                if (mInstance == null) {
                    mInstance = new AppParamManager(context);
                }
            }
        }
        return mInstance;
    }

    public void getNoticeInfo() {
        RetrofitUtil.INSTANCE.getService()
                .getNoticeInfo(new BaseReqBean())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new CommonSubscriber<>(new WeakReference<Context>(mContext), new OnSubscriberNextListener<NoticeBean>() {
                    @Override
                    public void onNext(NoticeBean noticeBean) {
                        // When the main screen is already started, the fields move into the event
                        // and the bean is dropped, so a later getMainEvent returns null instead of
                        // a second copy.
                        mNoticeBean = noticeBean;
                        if (SplashStartType.isMainStart()) {
                            MainEvent event = new MainEvent();
                            event.noticeModel = mNoticeBean.notice;
                            event.signModel = mNoticeBean.sign_res;
                            mNoticeBean.notice = null;
                            mNoticeBean.sign_res = null;
                            mNoticeBean = null;
                            EventBusWrapper.post(event);
                        }
                    }

                    // A failure leaves mNoticeBean as it was.
                    @Override
                    public void onFailure(String errorMsg) {

                    }
                }));

    }

    /**
     * Returns null when nothing is pending; otherwise moves both parts into a new event and clears
     * the pending bean.
     */
    public MainEvent getMainEvent() {
        MainEvent event = null;
        if (mNoticeBean != null) {
            event = new MainEvent();
            event.noticeModel = mNoticeBean.notice;
            event.signModel = mNoticeBean.sign_res;
            mNoticeBean.notice = null;
            mNoticeBean.sign_res = null;
            mNoticeBean = null;
        }
        return event;
    }

    /**
     * Takes only the notice and leaves sign_res pending; a later getMainEvent then yields an event
     * whose noticeModel is null but whose signModel is set.
     */
    public NoticeModel getNoticeModel() {
        NoticeModel noticeModel = null;
        if (mNoticeBean != null){
            noticeModel = mNoticeBean.notice;
            mNoticeBean.notice = null;
        }
        return noticeModel;
    }

}
