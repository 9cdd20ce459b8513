/*
 * Loads one page of integral records for a CommonPageReqBean and forwards the IntegralListBean or
 * error text to a Callback stored in a field. The call switches to IO schedulers through
 * SchedulersCompat and subscribes a CommonSubscriber rather than a ProgressSubscriber. release()
 * nulls the field, so a response arriving afterward is ignored.
 */
package com.valrato.netlib.business.presenter;

import android.content.Context;

import com.valrato.netlib.business.bean.CommonPageReqBean;
import com.valrato.netlib.business.bean.IntegralListBean;
import com.valrato.netlib.net.IPresenter;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.CommonSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;

public class IntegralRecordPresenter extends IPresenter {

    private Callback mCallback;

    public IntegralRecordPresenter(Context context) {
        super(context);
    }

    public void getIntegralRecord(CommonPageReqBean reqBean, Callback callback) {
        // If this is called again before the first page returns, the callback is replaced and both
        // pages are delivered to the newer one.
        mCallback = callback;
        iService.getIntegralRecord(reqBean)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new CommonSubscriber<>(mContext, new OnSubscriberNextListener<IntegralListBean>() {
                    @Override
                    public void onNext(IntegralListBean integralListBean) {
                        if (mCallback != null) mCallback.onSuccess(integralListBean);
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (mCallback != null) mCallback.onFail(msg);
                    }
                }));
    }

    @Override
    public void release() {
        mCallback = null;
    }

    public interface Callback {

        void onSuccess(IntegralListBean bean);

        void onFail(String errMsg);
    }
}
