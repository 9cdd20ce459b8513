/*
 * Updates a text description through the inherited service's updateAbstract call and reports
 * completion to a Callback. setAbstract puts the text into an AbstractBean and subscribes a
 * ProgressSubscriber. The listener answers through mCallback, which release nulls.
 */
package com.valrato.netlib.business.presenter;

import android.content.Context;

import com.valrato.netlib.business.bean.AbstractBean;
import com.valrato.netlib.net.IPresenter;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.ProgressSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;

public class SetAbstractPresenter extends IPresenter {
    private Callback mCallback;
    public SetAbstractPresenter(Context context) {
        super(context);
    }

    /**
     * The callback is kept in mCallback, so release drops a reply that arrives after the caller is
     * gone.
     */
    public void setAbstract(String desc, final Callback callback){
        // The listener never reads the final parameter callback, only mCallback, so a later
        // setAbstract call redirects this reply to the newer callback.
        mCallback = callback;
        AbstractBean bean = new AbstractBean();
        // desc is the only field set on the bean before it is sent.
        bean.desc = desc;
        iService.updateAbstract(bean).compose(SchedulersCompat.<BaseRespBean>applyIoSchedulers()).subscribe(new ProgressSubscriber<BaseRespBean>(mContext, new OnSubscriberNextListener<BaseRespBean>() {
            @Override
            public void onNext(BaseRespBean baseRespBean) {
                if(mCallback != null){
                    // The BaseRespBean is not handed on; onSuccess signals completion only,
                    // whatever the bean holds.
                    mCallback.onSuccess();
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

    public interface Callback{
        public void onSuccess();
        public void onFail(String message);
    }

    @Override
    public void release(){
        mCallback = null;
    }
}
