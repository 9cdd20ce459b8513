/*
 * Fetches a paged divination record list and hands it straight to the caller's listener. Instead
 * of keeping a callback field, getRecord wraps the listener in a CommonSubscriber and registers it
 * with DisposableManager under this presenter. It then subscribes that subscriber to the service
 * call. release adds nothing beyond BindPresenter's own.
 */
package com.valrato.netlib.business.presenter;

import android.content.Context;

import com.valrato.netlib.business.bean.CommonPageReqBean;
import com.valrato.netlib.business.bean.DivinationRecordBean;
import com.valrato.netlib.net.BindPresenter;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.CommonSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;
import com.valrato.netlib.tool.DisposableManager;

public class RecordPresenter extends BindPresenter{
    public RecordPresenter(Context context) {
        super(context);
    }

    public void getRecord(CommonPageReqBean commonPageReqBean,OnSubscriberNextListener<DivinationRecordBean> callback){
        CommonSubscriber<DivinationRecordBean> subscriber = new CommonSubscriber<DivinationRecordBean>(mContext,callback);
        // Registered before subscribe, so the subscriber is already tracked under this presenter
        // when the request starts.
        DisposableManager.getInstance().add(this,subscriber);
        iService.getDivinationRecord(commonPageReqBean).compose(SchedulersCompat.<DivinationRecordBean>applyIoSchedulers()).subscribe(subscriber);
    }

    @Override
    public void release(){
        super.release();
    }
}
