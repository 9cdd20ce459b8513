/*
 * Logs the current user out by sending an empty base request through the shared service, then
 * passes the outcome to an ExitCallback. exitUser stores the callback in a field before
 * subscribing. The listener reads that field when the response arrives, so a later release() turns
 * any pending answer into a no-op. The request runs on IO schedulers and goes through a
 * ProgressSubscriber built from the presenter's context.
 */
package com.valrato.netlib.business.presenter;

import android.content.Context;

import com.valrato.netlib.net.IPresenter;
import com.valrato.netlib.net.bean.BaseReqBean;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.ProgressSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;

public class EditBindPresenter extends IPresenter {

    private ExitCallback exitCallback;

    public EditBindPresenter(Context context) {
        super(context);
    }

    public void exitUser(ExitCallback callback) {
        // Storing the callback replaces any earlier one, so if exitUser is called twice before the
        // first reply, both results go to the newer callback.
        this.exitCallback = callback;
        BaseReqBean reqBean = new BaseReqBean();
        iService.logOut(reqBean)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<>(mContext, new OnSubscriberNextListener<BaseRespBean>() {
                    @Override
                    public void onNext(BaseRespBean bean) {
                        // The null check is needed because release() may clear the field while the
                        // request is still in flight.
                        if (exitCallback != null) exitCallback.onSuccess(bean);
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (exitCallback != null) exitCallback.onFail(msg);
                    }
                }));
    }

    @Override
    public void release() {
        exitCallback = null;
    }

    public interface ExitCallback {

        void onSuccess(BaseRespBean bean);

        void onFail(String errMsg);
    }
}
