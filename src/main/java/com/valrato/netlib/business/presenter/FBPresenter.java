/*
 * Submits a feedback request and forwards the FBRespBean or failure text to a Callback held in a
 * field. feedback stores the callback, switches the call to IO schedulers and subscribes a
 * ProgressSubscriber. release() nulls the field, so late results are dropped.
 */
package com.valrato.netlib.business.presenter;

import android.content.Context;

import com.valrato.netlib.business.bean.FBRespBean;
import com.valrato.netlib.business.bean.FeedBackReqBean;
import com.valrato.netlib.net.IPresenter;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.ProgressSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;

public class FBPresenter extends IPresenter {
    private Callback mCallback;

    public FBPresenter(Context context) {
        super(context);
    }

    public void feedback(FeedBackReqBean reqBean,Callback callback) {
        mCallback = callback;
        iService.feedback(reqBean)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<>(mContext, new OnSubscriberNextListener<FBRespBean>() {

                    @Override
                    public void onFailure(String msg) {
                        if (mCallback != null) mCallback.onFail(msg);
                    }

                    @Override
                    public void onNext(FBRespBean fbRespBean) {
                        // Any bean that reaches onNext is reported as success; no result field of
                        // FBRespBean is inspected here.
                        if (mCallback != null) mCallback.onSuccess(fbRespBean);

                    }
                }));
    }

    @Override
    public void release() {
        mCallback = null;
    }

    public interface Callback {
        void onFail(String msg);

        void onSuccess(FBRespBean bean);
    }

}
