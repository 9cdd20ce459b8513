/*
 * Serves a fragment-hosted screen with two calls: a daily sign-in and an unread-message check.
 * dailySign goes through the inherited service with a ProgressSubscriber and reports a SignInBean
 * or error text to Callback. checkUnRead gets the service from the RetrofitUtil singleton and
 * subscribes a plain RxJava Observer to the raw ResponseBody, with no progress wrapper. Both
 * callbacks sit in fields that release() clears, and each listener re-reads its field when the
 * answer arrives.
 */
package com.valrato.netlib.business.presenter;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.valrato.netlib.business.bean.CheckReadBean;
import com.valrato.netlib.business.bean.SignInBean;
import com.valrato.netlib.net.IPresenter;
import com.valrato.netlib.net.bean.BaseReqBean;
import com.valrato.netlib.net.retrofit.RetrofitUtil;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.ProgressSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

public class HomePresenter extends IPresenter {
    private Callback mCallback;

    private UnReadCallback unReadCallback;

    public HomePresenter(Fragment fragment) {
        super(fragment);
    }

    public void dailySign(Callback callback) {
        mCallback = callback;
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


    /**
     * 未读消息
     */
    public void checkUnRead(UnReadCallback unReadCallback) {
        // The callback is stored and hears of a failure; the response body is only logged.
        this.unReadCallback = unReadCallback;
        // observeOn is written before subscribeOn here. The request still runs on the IO
        // scheduler, while onNext, onError and onComplete are delivered on the Android main
        // thread.
        RetrofitUtil.INSTANCE.getService().checkRead(new BaseReqBean())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {

            // The Disposable is not kept, so release() only drops the callback and does not stop
            // this request.
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // ResponseBody.string() reads the whole body into memory and can throw
                    // IOException while reading. The catch only prints the stack trace, so a read
                    // error never reaches unReadCallback.
                    Log.i("webSocket", "checkRead chargeBody = " + responseBody.string());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                // HomePresenter.this is needed because a bare unReadCallback would resolve to the
                // captured method parameter, which release() cannot clear.
                if (HomePresenter.this.unReadCallback != null) HomePresenter.this.unReadCallback.onFail(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void release() {
        mCallback = null;
        unReadCallback = null;
    }

    public interface Callback {

        void onSignSuccess(SignInBean bean);

        void onSignFail(String msg);
    }

    public interface UnReadCallback {

        void onSuccess(CheckReadBean bean);

        void onFail(String msg);
    }
}
