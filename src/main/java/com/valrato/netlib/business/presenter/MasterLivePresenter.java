/*
 * Adds to the live presenter base one call that uploads a channel id and a session code to the
 * server and reports to a BaseCallback. The response code decides the outcome: 200 reaches
 * onSuccess, and any other code reaches onFail with the server message. Transport errors also
 * reach onFail. release() first runs the base class cleanup, then clears this class's own
 * callback.
 */
package com.valrato.netlib.business.presenter;

import android.content.Context;

import com.valrato.netlib.business.bean.UploadYunxinReqBean;
import com.valrato.netlib.business.presenter.live.BaseLivePresenter;
import com.valrato.netlib.net.BaseCallback;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.ProgressSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;

public class MasterLivePresenter extends BaseLivePresenter {

    private BaseCallback mUploadChannelIdCallback;

    public MasterLivePresenter(Context context) {
        super(context);
    }

    public void uploadYunxinChannelId(String appcode, String yunxinChannelId, BaseCallback callback) {
        mUploadChannelIdCallback = callback;
        UploadYunxinReqBean reqBean = new UploadYunxinReqBean();
        // The parameters are renamed as they are copied: yunxinChannelId becomes channelId and
        // appcode becomes sessionId, so callers must pass them in the declared order.
        reqBean.channelId = yunxinChannelId;
        reqBean.sessionId = appcode;
        iService.uploadYunxinChannelId(reqBean)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<>(mContext, new OnSubscriberNextListener<BaseRespBean>() {
                    @Override
                    public void onNext(BaseRespBean bean) {
                        if (mUploadChannelIdCallback != null) {
                            if (bean.code == 200) {
                                mUploadChannelIdCallback.onSuccess(bean);
                            } else {
                                mUploadChannelIdCallback.onFail(bean.message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (mUploadChannelIdCallback != null) mUploadChannelIdCallback.onFail(msg);
                    }
                }));
    }

    @Override
    public void release() {
        // super.release() is needed so that BaseLivePresenter's own release work still runs, since
        // this override replaces it.
        super.release();
        mUploadChannelIdCallback = null;
    }
}
