/*
 * Requests one page with a caller-built CommonPageReqBean and returns the CatCoinListBean or an
 * error string through the Callback stored in mCallback. CommonSubscriber handles the response,
 * and onNext passes data on without checking a code.
 */
package com.valrato.netlib.business.presenter;

import android.content.Context;

import com.valrato.netlib.business.bean.CatCoinListBean;
import com.valrato.netlib.business.bean.CommonPageReqBean;
import com.valrato.netlib.net.IPresenter;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.CommonSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;

/**
 * Loads paged cat-coin records.
 */
public class CoinRecordPresenter extends IPresenter {

    public CoinRecordPresenter(Context context) {
        super(context);
    }

    private Callback mCallback;

    /**
     * Each call replaces mCallback, so when pages are requested back to back every response goes
     * to the latest callback, in whatever order the responses arrive.
     */
    public void getCatCoinRecord(CommonPageReqBean pageReqBean, Callback callback) {
        this.mCallback = callback;
        iService.getCatCoinRecord(pageReqBean).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new CommonSubscriber<CatCoinListBean>(mContext, new OnSubscriberNextListener<CatCoinListBean>() {
                    @Override
                    public void onNext(CatCoinListBean data) {
                        if (mCallback != null) mCallback.onSuccess(data);
                    }

                    @Override
                    public void onFailure(String e) {
                        if (mCallback != null) mCallback.onFail(e);
                    }
                }));
    }

    /**
     * Only clears mCallback so results arriving later are dropped; no super.release call is made
     * here, unlike ClientLivePresenter.release.
     */
    @Override
    public void release() {
        this.mCallback = null;
    }

    public interface Callback {
        void onSuccess(CatCoinListBean data);

        void onFail(String data);
    }
}
