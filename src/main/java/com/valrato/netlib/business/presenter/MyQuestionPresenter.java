/*
 * Requests a paged question list with the caller's CommonPageReqBean and hands the result to a
 * Callback. mineQuestionList stores the callback, sends the bean through the inherited service and
 * subscribes a CommonSubscriber. Its listener looks up mCallback when the reply comes, so release,
 * which nulls that field, makes the reply vanish.
 */
package com.valrato.netlib.business.presenter;

import android.support.v4.app.Fragment;

import com.valrato.netlib.business.bean.CommonPageReqBean;
import com.valrato.netlib.business.bean.MineQuestionListBean;
import com.valrato.netlib.net.IPresenter;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.CommonSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;

/**
 * 我的问题
 */
public class MyQuestionPresenter extends IPresenter{
    /**
     * Overwritten by each call, so overlapping requests all report to the newest callback.
     */
    private Callback mCallback;
    public MyQuestionPresenter(Fragment fragment) {
        super(fragment);
    }


    public void mineQuestionList(CommonPageReqBean reqBean, Callback callback){
        mCallback = callback;
        iService.mineQuestionList(reqBean).compose(SchedulersCompat.<MineQuestionListBean>applyIoSchedulers())
                .subscribe(new CommonSubscriber<MineQuestionListBean>(mContext, new OnSubscriberNextListener<MineQuestionListBean>() {
                    @Override
                    public void onNext(MineQuestionListBean mineQuestionListBean) {
                        // No status code is checked here: whatever bean arrives is passed to
                        // onSuccess as received.
                        if(mCallback != null){
                            mCallback.onSuccess(mineQuestionListBean);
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

    @Override
    public void release(){
        mCallback = null;
    }

    public interface Callback{
        public void onSuccess(MineQuestionListBean bean);
        public void onFail(String message);
    }
}
