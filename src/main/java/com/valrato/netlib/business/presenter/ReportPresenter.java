package com.valrato.netlib.business.presenter;

import android.content.Context;

import com.valrato.netlib.business.bean.ReportReqBean;
import com.valrato.netlib.net.IPresenter;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.ProgressSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;

/**
 * Sends a report request for a reply and relays the BaseRespBean to a ReportCallback.
 * reportMyReply stores the callback, forwards the caller's ReportReqBean through the inherited
 * service and subscribes a ProgressSubscriber. Its listener checks reportCallback at reply time,
 * so after release nulls it both outcomes are dropped.
 */
public class ReportPresenter extends IPresenter{
    /**
     * Replaced by each reportMyReply call, so two overlapping reports both answer to the latest
     * callback.
     */
    private ReportCallback reportCallback;
    public ReportPresenter(Context context) {
        super(context);
    }

    public void reportMyReply(ReportReqBean reqBean, ReportCallback callback){
        this.reportCallback = callback;
        iService.reportMyReply(reqBean).compose(SchedulersCompat.<BaseRespBean>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<BaseRespBean>(mContext, new OnSubscriberNextListener<BaseRespBean>() {
                    @Override
                    public void onNext(BaseRespBean bean) {
                        // The response bean is forwarded whatever its contents; no status code is
                        // checked here.
                        if(reportCallback != null){
                            reportCallback.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if(reportCallback != null){
                            reportCallback.onFail(message);
                        }
                    }
                }));
    }

    public interface ReportCallback{
        public void onSuccess(BaseRespBean bean);
        public void onFail(String message);
    }

    @Override
    public void release(){
        reportCallback = null;
    }
}
