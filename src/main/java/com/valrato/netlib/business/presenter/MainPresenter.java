/*
 * Performs the daily sign-in from a Context-based screen and reuses HomePresenter.Callback, so a
 * listener written for HomePresenter can also serve here. The empty request, scheduler switch,
 * ProgressSubscriber and null-checked callback field work the same way as in
 * HomePresenter.dailySign. release() drops the callback so a late result is discarded.
 */
package com.valrato.netlib.business.presenter;

import android.content.Context;

import com.valrato.netlib.business.bean.SignInBean;
import com.valrato.netlib.net.IPresenter;
import com.valrato.netlib.net.bean.BaseReqBean;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.ProgressSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;

public class MainPresenter extends IPresenter {
    private HomePresenter.Callback mCallback;

    public MainPresenter(Context context) {
        super(context);
    }

    public void dailySign(HomePresenter.Callback callback) {
        mCallback = callback;
        // A fresh empty BaseReqBean is sent on every call.
        iService.signUserIn(new BaseReqBean())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<>(mContext, new OnSubscriberNextListener<SignInBean>() {
                    @Override
                    public void onNext(SignInBean signInBean) {
                        if (mCallback != null) mCallback.onSignSuccess(signInBean);
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (mCallback != null) mCallback.onSignFail(msg);
                    }

                }));
    }

    @Override
    public void release() {
        mCallback = null;
    }

}
