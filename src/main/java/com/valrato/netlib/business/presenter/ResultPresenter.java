/*
 * Handles two independent requests for a result screen: fetching question details by qid and
 * saving a question-and-answer record. Each stores its callback in its own field and subscribes to
 * the inherited service; the fetch uses ProgressSubscriber and the save uses CommonSubscriber. The
 * listeners read the fields at reply time, so release, by nulling both, stops delivery for any
 * request still pending.
 */
package com.valrato.netlib.business.presenter;

import android.content.Context;

import com.valrato.netlib.business.bean.QidReqBean;
import com.valrato.netlib.business.bean.QuestionInfoBean;
import com.valrato.netlib.business.bean.SaveRecordReqBean;
import com.valrato.netlib.net.IPresenter;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.CommonSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.ProgressSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;

public class ResultPresenter extends IPresenter{
    /**
     * Kept apart from resultSaveCallback so a fetch and a save can be pending at once without one
     * reply reaching the other's callback.
     */
    private ResultGetCallback resultGetCallback;
    private ResultSaveCallback resultSaveCallback;
    public ResultPresenter(Context context) {
        super(context);
    }

    /**
     * qid is wrapped in a new QidReqBean with no checks; the QuestionInfoBean reply goes to
     * onSuccess with no status test.
     */
    public void getQuestionInfo(String qid,ResultGetCallback callback){
        resultGetCallback = callback;
        QidReqBean reqBean = new QidReqBean();
        reqBean.qid = qid;
        iService.getQuestionInfo(reqBean).compose(SchedulersCompat.<QuestionInfoBean>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<QuestionInfoBean>(mContext, new OnSubscriberNextListener<QuestionInfoBean>() {
                    @Override
                    public void onNext(QuestionInfoBean bean) {
                        if(resultGetCallback != null){
                            resultGetCallback.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if(resultGetCallback != null){
                            resultGetCallback.onFail(message);
                        }
                    }
                }));
    }

    /**
     * 保存问答记录
     */
    public void saveRecord(SaveRecordReqBean reqBean, ResultSaveCallback callback){
        // A second saveRecord before the first reply redirects both replies to the newer callback,
        // since only this field is read later.
        resultSaveCallback = callback;
        iService.saveRecord(reqBean).compose(SchedulersCompat.<BaseRespBean>applyIoSchedulers())
                .subscribe(new CommonSubscriber<BaseRespBean>(mContext, new OnSubscriberNextListener<BaseRespBean>() {
                    @Override
                    public void onNext(BaseRespBean bean) {
                        // The BaseRespBean is passed through as received; success here means only
                        // that a bean arrived.
                        if(resultSaveCallback != null){
                            resultSaveCallback.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if(resultSaveCallback != null){
                            resultSaveCallback.onFail(message);
                        }
                    }
                }));
    }

    public interface ResultGetCallback{
        public void onSuccess(QuestionInfoBean bean);
        public void onFail(String message);
    }

    public interface ResultSaveCallback{
        public void onSuccess(BaseRespBean bean);
        public void onFail(String message);
    }

    @Override
    public void release(){
        resultGetCallback = null;
        resultSaveCallback = null;
    }
}
