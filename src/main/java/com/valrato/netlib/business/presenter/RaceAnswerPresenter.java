/*
 * Runs a question-answering flow against the inherited service. It can fetch a question with an
 * empty BaseReqBean or by id, give a question up, or submit an answer. Each call stores its
 * callback in one of three fields, and the listener reads that field when the reply comes. Because
 * release nulls all three, it silences every pending reply at once. Both fetch methods use
 * ProgressSubscriber and share raceGetCallback; give-up and submit use CommonSubscriber.
 */
package com.valrato.netlib.business.presenter;

import android.content.Context;

import com.valrato.netlib.business.bean.GetQuestionBean;
import com.valrato.netlib.business.bean.QidReqBean;
import com.valrato.netlib.business.bean.QuestionInfoReqBean;
import com.valrato.netlib.business.bean.SubmitAnswerBean;
import com.valrato.netlib.business.bean.SubmitAnswerReqBean;
import com.valrato.netlib.net.IPresenter;
import com.valrato.netlib.net.bean.BaseReqBean;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.CommonSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.ProgressSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;

/**
 * 抢答
 */
public class RaceAnswerPresenter extends IPresenter{
    /**
     * Shared by getRaceAnswer and getQuestionInfo: if getRaceAnswer is still pending when
     * getQuestionInfo is called, both GetQuestionBean replies reach the second callback.
     */
    private RaceGetCallback raceGetCallback;
    private GiveUpCallback giveUpCallback;
    private SubmitCallback submitCallback;

    public RaceAnswerPresenter(Context context) {
        super(context);
    }
    /**
     * The request carries no caller data, only a fresh BaseReqBean; the GetQuestionBean that comes
     * back is passed on with no status check.
     */
    public void getRaceAnswer(RaceGetCallback callback){
        this.raceGetCallback = callback;
        iService.getQuestion(new BaseReqBean()).compose(SchedulersCompat.<GetQuestionBean>applyIoSchedulers()).subscribe(new ProgressSubscriber<GetQuestionBean>(mContext, new OnSubscriberNextListener<GetQuestionBean>() {
            @Override
            public void onNext(GetQuestionBean bean) {
                if(raceGetCallback != null){
                    raceGetCallback.onSuccess(bean);
                }
            }

            @Override
            public void onFailure(String message) {
                if(raceGetCallback != null){
                    raceGetCallback.onFail(message);
                }
            }
        }));
    }

    /**
     * The id is set as qid on a new QuestionInfoReqBean without checks and sent via
     * getDirectQuestion; the reply type and callback match getRaceAnswer, so callers handle both
     * the same way.
     */
    public void getQuestionInfo(RaceGetCallback callback, String id){
        this.raceGetCallback = callback;
        QuestionInfoReqBean reqBean = new QuestionInfoReqBean();
        reqBean.qid=id;
        iService.getDirectQuestion(reqBean).compose(SchedulersCompat.<GetQuestionBean>applyIoSchedulers()).subscribe(new ProgressSubscriber<GetQuestionBean>(mContext, new OnSubscriberNextListener<GetQuestionBean>() {
            @Override
            public void onNext(GetQuestionBean bean) {
                if(raceGetCallback != null){
                    raceGetCallback.onSuccess(bean);
                }
            }

            @Override
            public void onFailure(String message) {
                if(raceGetCallback != null){
                    raceGetCallback.onFail(message);
                }
            }
        }));
    }


    /**
     * reqBean goes to the service unchanged, and the plain BaseRespBean reply is forwarded as is.
     */
    public void giveUpAnswer(QidReqBean reqBean, GiveUpCallback callback){
        this.giveUpCallback = callback;
        iService.giveUpAnswer(reqBean).compose(SchedulersCompat.<BaseRespBean>applyIoSchedulers()).subscribe(new CommonSubscriber<BaseRespBean>(mContext, new OnSubscriberNextListener<BaseRespBean>() {
            @Override
            public void onNext(BaseRespBean bean) {
                if(giveUpCallback != null){
                    giveUpCallback.onSuccess(bean);
                }
            }

            @Override
            public void onFailure(String message) {
                if(giveUpCallback != null){
                    giveUpCallback.onFail(message);
                }
            }
        }));
    }

    /**
     * submitCallback is separate from the other two fields, so a submit can be pending alongside a
     * fetch or give-up without their replies crossing.
     */
    public void submitAnswer(SubmitAnswerReqBean reqBean, SubmitCallback callback){
        this.submitCallback = callback;
        iService.submitAnswer(reqBean).compose(SchedulersCompat.<SubmitAnswerBean>applyIoSchedulers()).subscribe(new CommonSubscriber<SubmitAnswerBean>(mContext, new OnSubscriberNextListener<SubmitAnswerBean>() {
            @Override
            public void onNext(SubmitAnswerBean bean) {
                if(submitCallback != null){
                    submitCallback.onSuccess(bean);
                }
            }

            @Override
            public void onFailure(String message) {
                if(submitCallback != null){
                    submitCallback.onFail(message);
                }
            }
        }));
    }

    public interface RaceGetCallback{
        public void onSuccess(GetQuestionBean bean);
        public void onFail(String message);
    }

    public interface GiveUpCallback{
        public void onSuccess(BaseRespBean bean);
        public void onFail(String message);
    }

    public interface SubmitCallback{
        public void onSuccess(SubmitAnswerBean bean);
        public void onFail(String message);
    }

    @Override
    public void release(){
        // All three are cleared together; there is no way to drop a single flow's callback alone.
        raceGetCallback = null;
        giveUpCallback = null;
        submitCallback = null;
    }
}
