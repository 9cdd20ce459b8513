/*
 * Fetches a list of targeted questions with a TargetQuestionReqBean and relays the
 * QuestionListBean to a Callback. The presenter can be built from a Context or a Fragment.
 * getQuestionList stores the callback and subscribes a CommonSubscriber to the inherited service's
 * getTargetQuestionList. Its listener sends code 200 replies to onSuccess and every other reply or
 * failure to onFail. release nulls the callback so pending replies are dropped.
 */
package com.valrato.netlib.business.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valrato.netlib.business.bean.QuestionListBean;
import com.valrato.netlib.business.bean.TargetQuestionReqBean;
import com.valrato.netlib.net.IPresenter;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.CommonSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;

/**
 * 定向问题
 */
public class TargetQuestionPresenter extends IPresenter{
    /**
     * Replaced on every getQuestionList call, so the reply to an earlier request reaches whichever
     * callback was set last.
     */
    private Callback mCallback;
    public TargetQuestionPresenter(Context context) {
        super(context);
    }
    public TargetQuestionPresenter(Fragment fragment) {
        super(fragment);
    }

    public void getQuestionList(TargetQuestionReqBean reqBean, Callback callback){
        mCallback = callback;
        iService.getTargetQuestionList(reqBean).compose(SchedulersCompat.<QuestionListBean>applyIoSchedulers())
                .subscribe(new CommonSubscriber<QuestionListBean>(mContext, new OnSubscriberNextListener<QuestionListBean>() {
                    @Override
                    public void onNext(QuestionListBean bean) {
                        // Unlike QaPresenter, which returns the same bean type unchecked, this
                        // path filters on the code. For example, a bean with code 404 goes to
                        // onFail with bean.message even though it arrived through onNext.
                        if(bean.code == 200){
                            if(mCallback != null){
                                mCallback.onSuccess(bean);
                            }
                        } else {
                            if(mCallback != null){
                                mCallback.onFail(bean.message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // A failure message from the subscriber goes to onFail unchanged, through
                        // the same method as a non-200 reply, so callers cannot tell the two
                        // apart.
                        if(mCallback != null){
                            mCallback.onFail(message);
                        }
                    }
                }));
    }

    public interface Callback{
        public void onSuccess(QuestionListBean bean);
        public void onFail(String message);
    }

    @Override
    public void release() {
        mCallback = null;
    }
}
