/*
 * Loads a paged list of reply entries through mineReplyAnswerList and hands it to a Callback. The
 * presenter can be built from a Fragment or a Context. In both cases the request goes through the
 * inherited service with a CommonSubscriber whose listener reads mCallback at reply time. release
 * nulls that field, and the null checks then drop any reply still in flight.
 */
package com.valrato.netlib.business.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valrato.netlib.business.bean.CommonPageReqBean;
import com.valrato.netlib.business.bean.MineReplyQuestionListBean;
import com.valrato.netlib.net.IPresenter;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.CommonSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;

public class MyReplyPresenter extends IPresenter{
    /**
     * Holds only the most recent callback: two requests in flight both report to whichever
     * callback was passed last.
     */
    private Callback mCallback;
    public MyReplyPresenter(Fragment fragment) {
        super(fragment);
    }
    public MyReplyPresenter(Context context) {
        super(context);
    }

    /**
     * reqBean is forwarded to the service unchanged; paging values are whatever the caller set.
     */
    public void mineReplyAnswerList(CommonPageReqBean reqBean, Callback callback){
        mCallback = callback;
        iService.mineReplyAnswerList(reqBean).compose(SchedulersCompat.<MineReplyQuestionListBean>applyIoSchedulers())
                .subscribe(new CommonSubscriber<MineReplyQuestionListBean>(mContext, new OnSubscriberNextListener<MineReplyQuestionListBean>() {
                    @Override
                    public void onNext(MineReplyQuestionListBean mineReplyQuestionListBean) {
                        // The bean goes to onSuccess with no status check in this listener.
                        if(mCallback != null){
                            mCallback.onSuccess(mineReplyQuestionListBean);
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
        public void onSuccess(MineReplyQuestionListBean bean);
        public void onFail(String message);
    }
}
