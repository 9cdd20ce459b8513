package com.valrato.netlib.business.presenter;

import android.content.Context;

import com.valrato.netlib.business.bean.CreateLiveBean;
import com.valrato.netlib.business.bean.CreateLiveReqBean;
import com.valrato.netlib.net.IPresenter;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.ProgressSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;

/**
 * Creates a live room from the caller's CreateLiveReqBean and reports to a Callback.
 * createLiveRoom stores the callback, sends the bean through the inherited service and subscribes
 * a ProgressSubscriber. Its listener then checks the reply's code. A reply with code 200 reaches
 * onSuccess, any other code or a failure reaches onFail, and release nulls mCallback so that late
 * replies are ignored.
 */
public class StartLivePresenter extends IPresenter {
    /**
     * Overwritten on every createLiveRoom call, so overlapping requests report to the latest
     * callback.
     */
    private Callback mCallback;

    public StartLivePresenter(Context context) {
        super(context);
    }

    public void createLiveRoom(CreateLiveReqBean reqBean, Callback callback) {
        mCallback = callback;
        iService.createLiveRoom(reqBean).compose(SchedulersCompat.<CreateLiveBean>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<CreateLiveBean>(mContext, new OnSubscriberNextListener<CreateLiveBean>() {
                    @Override
                    public void onNext(CreateLiveBean bean) {
                        // The code is tested before the null check, so the bean's code is read
                        // even after release. For example, code 200 reaches onSuccess(bean), while
                        // code 403 reaches onFail(bean.message).
                        if (bean.code == 200) {
                            if (mCallback != null) {
                                mCallback.onSuccess(bean);
                            }
                        } else {
                            if (mCallback != null) {
                                mCallback.onFail(bean.message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // A failure passes the subscriber's message through unchanged.
                        if (mCallback != null) {
                            mCallback.onFail(message);
                        }
                    }
                }));
    }

    public interface Callback {
        public void onSuccess(CreateLiveBean bean);

        public void onFail(String message);
    }

    @Override
    public void release() {
        mCallback = null;
    }
}
