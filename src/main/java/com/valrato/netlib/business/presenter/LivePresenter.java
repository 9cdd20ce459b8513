/*
 * Fetches one page of the live list for a fragment. It passes a language code and the page fields
 * of a CommonPageReqBean to the service as separate arguments rather than sending the bean itself.
 * Results go through a CommonSubscriber to the LiveCallback kept in a field. The listener checks
 * that field for null because release() may clear it before the response arrives.
 */
package com.valrato.netlib.business.presenter;

import android.support.v4.app.Fragment;

import com.valrato.netlib.business.bean.CommonPageReqBean;
import com.valrato.netlib.business.bean.LiveListBean;
import com.valrato.netlib.net.IPresenter;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.CommonSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;
import com.valrato.netlib.net.util.NetParamUtil;
import com.valrato.toollib.ToolLibConfig;

public class LivePresenter extends IPresenter {
    private LiveCallback mLiveCallback;

    public LivePresenter(Fragment fragment) {
        super(fragment);
    }

    public void getLiveList(CommonPageReqBean reqBean, LiveCallback liveCallback) {
        mLiveCallback = liveCallback;
        // Both branches read the same NetParamUtil.getLocLang() value, so the ToolLibConfig.DEBUG
        // flag does not change the request.
        String locLang;
        if (ToolLibConfig.DEBUG) {
            locLang = NetParamUtil.getLocLang();
        } else {
            locLang = NetParamUtil.getLocLang();
        }
        // reqBean must be non-null, since page and pageSize are read from it directly; a null bean
        // throws before any request is made.
        iService.getLiveList(locLang, reqBean.page, reqBean.pageSize)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new CommonSubscriber<>(mContext, new OnSubscriberNextListener<LiveListBean>() {
                    @Override
                    public void onNext(LiveListBean liveListBean) {
                        if (mLiveCallback != null) mLiveCallback.onSuccess(liveListBean);
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (mLiveCallback != null) mLiveCallback.onFail(msg);
                    }
                }));
    }

    @Override
    public void release() {
        mLiveCallback = null;
    }

    public interface LiveCallback {
        void onSuccess(LiveListBean bean);

        void onFail(String msg);
    }

}
