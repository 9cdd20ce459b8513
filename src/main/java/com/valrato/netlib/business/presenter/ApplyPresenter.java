/*
 * Submits an ApplyAnswerReqBean via iService.applyForAnswer on IO schedulers and relays the
 * outcome to a stored ApplyCallback of its own nested type. Release clears that field so responses
 * landing after it are dropped, and each new call replaces the earlier callback, so an older
 * request still in flight reports to the newest caller.
 */
package com.valrato.netlib.business.presenter;

import android.content.Context;

import com.valrato.netlib.business.bean.ApplyAnswerReqBean;
import com.valrato.netlib.net.IPresenter;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.ProgressSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;

public class ApplyPresenter extends IPresenter {

    public ApplyPresenter(Context context) {
        super(context);
    }

    private ApplyCallback applyCallback;

    /**
     * onNext calls onSuccess for every BaseRespBean it receives without looking at data.code, and
     * ProgressSubscriber is handed the mContext from IPresenter.
     */
    public void applyAnswer(ApplyAnswerReqBean answerReqBean, ApplyCallback applyCallback) {
        this.applyCallback = applyCallback;
        iService.applyForAnswer(answerReqBean).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<BaseRespBean>(mContext, new OnSubscriberNextListener<BaseRespBean>() {
                    @Override
                    public void onNext(BaseRespBean data) {
                        if (ApplyPresenter.this.applyCallback != null) ApplyPresenter.this.applyCallback.onSuccess(data);
                    }

                    @Override
                    public void onFailure(String e) {
                        if (ApplyPresenter.this.applyCallback != null) ApplyPresenter.this.applyCallback.onFail(e);
                    }
                }));

    }

    @Override
    public void release() {
        applyCallback = null;
    }

    public interface ApplyCallback {
        void onSuccess(BaseRespBean data);

        void onFail(String data);
    }
}
