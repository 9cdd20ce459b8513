/*
 * Fetches live data and reports the outcome to a LiveDataCallback. getLiveData stores the callback
 * in mCallback, sends an empty BaseReqBean through the service inherited from IPresenter, and
 * subscribes a ProgressSubscriber. That subscriber's listener reads mCallback when the reply
 * arrives, not the parameter. Only a reply with code 200 reaches onSuccess. Any other code, or a
 * failure, reaches onFail, and once release nulls mCallback any later reply is ignored.
 */
package com.valrato.netlib.business.presenter;

import android.content.Context;

import com.valrato.netlib.business.bean.LiveDataBean;
import com.valrato.netlib.net.IPresenter;
import com.valrato.netlib.net.bean.BaseReqBean;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.ProgressSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;

public class MyLivePresenter extends IPresenter{
    /**
     * One slot for all requests: if getLiveData is called twice before the first reply, both
     * replies go to the second callback.
     */
    private LiveDataCallback mCallback;
    public MyLivePresenter(Context context) {
        super(context);
    }

    public void getLiveData(LiveDataCallback callback){
        mCallback = callback;
        iService.getLiveData(new BaseReqBean()).compose(SchedulersCompat.<LiveDataBean>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<LiveDataBean>(mContext, new OnSubscriberNextListener<LiveDataBean>() {
                    @Override
                    public void onNext(LiveDataBean liveDataBean) {
                        if(mCallback != null){
                            // For example, a bean with code 500 goes to onFail with the bean's own
                            // message, not to onSuccess.
                            if(liveDataBean.code == 200){
                                mCallback.onSuccess(liveDataBean);
                            } else {
                                mCallback.onFail(liveDataBean.message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if(mCallback != null){
                            mCallback.onFail(message);
                        }
                    }
                }));
    }

    public interface LiveDataCallback{
        public void onSuccess(LiveDataBean bean);
        public void onFail(String message);
    }

    @Override
    public void release(){
        mCallback = null;
    }
}
