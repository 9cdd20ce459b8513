/*
 * Submits an ApplyLiveReqBean through iService on IO schedulers and passes the response or error
 * string to an ApplyCallback held in a field. The handlers read that field when the response
 * arrives, so release nulling it drops any later result, and a second call replaces the callback
 * so the first request reports to the newer caller.
 */
package com.valrato.netlib.business.presenter;

import android.content.Context;

import com.valrato.netlib.business.bean.ApplyLiveReqBean;
import com.valrato.netlib.net.IPresenter;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.ProgressSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;

public class ApplyLivePresenter extends IPresenter {

    public ApplyLivePresenter(Context context) {
        super(context);
    }

    private ApplyCallback applyCallback;

    /**
     * Every response reaching onNext is treated as success; unlike ClientLivePresenter, no
     * data.code check happens here, so the caller must inspect the BaseRespBean itself.
     */
    public void applyForLive(ApplyLiveReqBean liveReqBean, ApplyCallback applyCallback) {
        this.applyCallback = applyCallback;
        iService.applyForLive(liveReqBean).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<BaseRespBean>(mContext, new OnSubscriberNextListener<BaseRespBean>() {
                    @Override
                    public void onNext(BaseRespBean data) {
                        if (ApplyLivePresenter.this.applyCallback != null) ApplyLivePresenter.this.applyCallback.onSuccess(data);
                    }

                    @Override
                    public void onFailure(String e) {
                        if (ApplyLivePresenter.this.applyCallback != null) ApplyLivePresenter.this.applyCallback.onFail(e);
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
