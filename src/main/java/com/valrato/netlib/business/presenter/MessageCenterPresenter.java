/*
 * Loads one page of the message center list and passes the MessageCenterListBean or error text to
 * a Callback held in a field. Two constructors take a Fragment or a Context and hand it to
 * IPresenter. The request itself uses the inherited mContext and iService. release() nulls the
 * callback, so a late response is dropped.
 */
package com.valrato.netlib.business.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valrato.netlib.business.bean.CommonPageReqBean;
import com.valrato.netlib.business.bean.MessageCenterListBean;
import com.valrato.netlib.net.IPresenter;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.CommonSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;

public class MessageCenterPresenter extends IPresenter {

    private Callback mCallback;

    public MessageCenterPresenter(Fragment fragment) {
        super(fragment);
    }

    public MessageCenterPresenter(Context context) {
        super(context);
    }

    public void messageCenterList(CommonPageReqBean reqBean, Callback callback) {
        mCallback = callback;
        // Scheduling comes from SchedulersCompat.applyIoSchedulers, and the result goes through a
        // CommonSubscriber rather than a ProgressSubscriber.
        iService.messageCenterList(reqBean)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new CommonSubscriber<>(mContext, new OnSubscriberNextListener<MessageCenterListBean>() {
                    @Override
                    public void onNext(MessageCenterListBean messageCenterListBean) {
                        if (mCallback != null) mCallback.onSuccess(messageCenterListBean);
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (mCallback != null) mCallback.onFail(msg);
                    }
                }));
    }

    @Override
    public void release() {
        this.mCallback = null;
    }

    public interface Callback {
        void onSuccess(MessageCenterListBean bean);

        void onFail(String errMsg);
    }
}
