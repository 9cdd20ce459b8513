/*
 * Fetches a paged question list and relays it to a QaCallback. The presenter can be built from a
 * Fragment or an Activity. getQuestionList stores the callback, then calls the service with the
 * page and page size taken out of the request bean and subscribes a CommonSubscriber. The listener
 * reads mQaCallback at reply time, so release cuts off pending replies.
 */
package com.valrato.netlib.business.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.valrato.netlib.business.bean.CommonPageReqBean;
import com.valrato.netlib.business.bean.QuestionListBean;
import com.valrato.netlib.net.IPresenter;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.CommonSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;

public class QaPresenter extends IPresenter{
    /**
     * Replaced on each getQuestionList call, so an earlier pending reply is delivered to the later
     * callback.
     */
    private QaCallback mQaCallback;
    public QaPresenter(Fragment fragment) {
        super(fragment);
    }

    public QaPresenter(Activity activity) {
        super(activity);
    }

    public void getQuestionList(CommonPageReqBean reqBean, QaCallback callback){
        this.mQaCallback = callback;
        // Only page and pageSize are read from reqBean, so reqBean must not be null; a null bean
        // throws NullPointerException here before any request is made.
        iService.getQuestionList(reqBean.page,reqBean.pageSize).compose(SchedulersCompat.<QuestionListBean>applyIoSchedulers())
                .subscribe(new CommonSubscriber<QuestionListBean>(mContext,new OnSubscriberNextListener<QuestionListBean>() {
                    @Override
                    public void onNext(QuestionListBean bean) {
                        if(mQaCallback != null){
                            mQaCallback.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if(mQaCallback != null){
                            mQaCallback.onFail(message);
                        }
                    }
                }));
    }

    public interface QaCallback {
        public void onSuccess(QuestionListBean bean);
        public void onFail(String message);
    }

    @Override
    public void release(){
        mQaCallback = null;
    }
}
