/*
 * Loads one page of the mine-answer list for a fragment and hands the MineAnswerListBean or error
 * text to a Callback kept in a field. The request is moved onto IO schedulers and subscribed
 * through a CommonSubscriber. The listener reads the field at delivery time, so release() silences
 * any result still on its way.
 */
package com.valrato.netlib.business.presenter;

import android.support.v4.app.Fragment;

import com.valrato.netlib.business.bean.CommonPageReqBean;
import com.valrato.netlib.business.bean.MineAnswerListBean;
import com.valrato.netlib.net.IPresenter;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.CommonSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;

public class MyAnswerPresenter extends IPresenter {

    private Callback mCallback;

    public MyAnswerPresenter(Fragment fragment) {
        super(fragment);
    }

    public void mineAnswerList(CommonPageReqBean reqBean, Callback callback) {
        // Calling again before the previous page arrives sends both results to the newest
        // callback.
        mCallback = callback;
        iService.mineAnswerList(reqBean)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new CommonSubscriber<>(mContext, new OnSubscriberNextListener<MineAnswerListBean>() {
                    @Override
                    public void onNext(MineAnswerListBean myAnswerListBean) {
                        if (mCallback != null) mCallback.onSuccess(myAnswerListBean);
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (mCallback != null) mCallback.onFail(msg);
                    }
                }));
    }

    @Override
    public void release() {
        this.mCallback = null;
    }

    public interface Callback {
        void onSuccess(MineAnswerListBean bean);

        void onFail(String errMsg);
    }
}
