/*
 * Fetches a question's details and marks an answer as read, sending each result to a callback kept
 * in a field rather than captured by the listener, so that release can cut the link. Each new call
 * replaces the stored callback, so when calls of the same kind overlap, every response goes to the
 * latest callback. release clears both callbacks, after which late responses are dropped. If
 * readAnswerReq was ever called, release also posts an EVENT_REFRESH_UNREAD RefreshEvent on the
 * default EventBus.
 */
package com.talmelia.app.net.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.talmelia.app.event.base.EventIdConstant;
import com.talmelia.app.event.eventbus.RefreshEvent;
import com.valrato.netlib.business.bean.AidReqBean;
import com.valrato.netlib.business.bean.QidReqBean;
import com.valrato.netlib.business.bean.QuestionInfoBean;
import com.valrato.netlib.net.BaseCallback;
import com.valrato.netlib.net.IPresenter;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.CommonSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.ProgressSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;

import org.greenrobot.eventbus.EventBus;

public class QDetailPresenter extends IPresenter {
    public QDetailPresenter(Context mContext) {
        super(mContext);
    }

    public QDetailPresenter(Fragment mContext) {
        super(mContext);
    }

    /**
     * Wraps qid in a QidReqBean. The listener reads qGetCallback when the response arrives, not
     * when the call is made, so after release has nulled it the response does nothing.
     */
    public void getQuestionInfo(String qid, QGetCallback qGetCallback) {
        this.qGetCallback = qGetCallback;
        QidReqBean reqBean = new QidReqBean();
        reqBean.qid = qid;
        iService.getQuestionInfo(reqBean).compose(SchedulersCompat.<QuestionInfoBean>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<QuestionInfoBean>(mContext, new OnSubscriberNextListener<QuestionInfoBean>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onNext(QuestionInfoBean infoBean) {
                        if (QDetailPresenter.this.qGetCallback != null) {
                            QDetailPresenter.this.qGetCallback.onSuccess(infoBean);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (QDetailPresenter.this.qGetCallback != null) {
                            QDetailPresenter.this.qGetCallback.onFail(msg);
                        }
                    }
                }));
    }


    /**
     * Set once any read request has been sent, whether or not it succeeded; release uses it to
     * decide whether to post the unread-refresh event.
     */
    private boolean hasCallRead = false;
    private BaseCallback baseCallback;

    /**
     * Shorthand that builds the AidReqBean from a bare answer id.
     */
    public void readAnswer(String aid, BaseCallback baseCallback) {
        AidReqBean reqBean = new AidReqBean();
        reqBean.aid = aid;
        readAnswerReq(reqBean, baseCallback);
    }

    public void readAnswerReq(AidReqBean reqBean, BaseCallback baseCallback) {
        this.baseCallback = baseCallback;

        // Unlike getQuestionInfo, this request goes through a CommonSubscriber rather than a
        // ProgressSubscriber.
        iService.readAnswer(reqBean).compose(SchedulersCompat.<BaseRespBean>applyIoSchedulers())
                .subscribe(new CommonSubscriber<BaseRespBean>(mContext, new OnSubscriberNextListener<BaseRespBean>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onNext(BaseRespBean infoBean) {
                        if (QDetailPresenter.this.baseCallback != null) {
                            QDetailPresenter.this.baseCallback.onSuccess(infoBean);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (QDetailPresenter.this.baseCallback != null) {
                            QDetailPresenter.this.baseCallback.onFail(msg);
                        }
                    }
                }));
        // Set right after subscribing, before any response arrives, so a release that comes before
        // the reply still posts the event.
        hasCallRead = true;
    }

    /**
     * Both callbacks are nulled first, so responses still in flight find null and are dropped. The
     * event carries both the numeric id EVENT_REFRESH_UNREAD and a name of the same text.
     */
    @Override
    public void release() {
        qGetCallback = null;
        baseCallback = null;
        if (hasCallRead) {
            RefreshEvent event = new RefreshEvent(EventIdConstant.EVENT_REFRESH_UNREAD);
            event.setEventName("EVENT_REFRESH_UNREAD");
            EventBus.getDefault().post(event);
        }
    }

    private QGetCallback qGetCallback;

    /**
     * Result callback for getQuestionInfo: onSuccess gets the parsed QuestionInfoBean, and onFail
     * gets the message passed to the subscriber's onFailure.
     */
    public interface QGetCallback {
        void onSuccess(QuestionInfoBean questionInfoBean);

        void onFail(String msg);
    }

}
