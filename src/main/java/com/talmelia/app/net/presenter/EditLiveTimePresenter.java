/*
 * Sends one request that edits a live-broadcast time and hands the response to the caller's
 * listener through a ProgressSubscriber.
 */
package com.talmelia.app.net.presenter;

import android.content.Context;

import com.valrato.netlib.business.bean.LiveTimeReqBean;
import com.valrato.netlib.net.BindPresenter;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.ProgressSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;
import com.valrato.netlib.tool.DisposableManager;

public class EditLiveTimePresenter extends BindPresenter {
    public EditLiveTimePresenter(Context mContext) {
        super(mContext);
    }

    public void editLiveTime(LiveTimeReqBean reqBean, final OnSubscriberNextListener<BaseRespBean> callback) {
        ProgressSubscriber progressSubscriber = new ProgressSubscriber<BaseRespBean>(mContext, callback);
        // The subscriber is registered with DisposableManager under this presenter before the
        // request is subscribed, so it is recorded before any response can reach it.
        DisposableManager.getInstance().add(this,progressSubscriber);
        // The callback receives the BaseRespBean through the subscriber; applyIoSchedulers sets
        // the threads for the request.
        iService.editLiveTime(reqBean).compose(SchedulersCompat.<BaseRespBean>applyIoSchedulers())
                .subscribe(progressSubscriber);
    }
}
