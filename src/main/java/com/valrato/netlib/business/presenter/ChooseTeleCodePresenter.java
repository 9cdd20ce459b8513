/*
 * Fetches the telephone-code list from iService on IO schedulers and hands the GetTeleCodeListBean
 * or an error string to a stored GetTeleCodeListCallback. The callback lives in a field read at
 * response time, which is what lets release cut off late results, and a second getTeleCode call
 * replaces the first caller's callback, so both responses reach the second one.
 */
package com.valrato.netlib.business.presenter;

import android.content.Context;

import com.valrato.netlib.business.bean.GetTeleCodeListBean;
import com.valrato.netlib.net.IPresenter;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.ProgressSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;

public class ChooseTeleCodePresenter extends IPresenter {

    public ChooseTeleCodePresenter(Context context) {
        super(context);
    }

    private GetTeleCodeListCallback mGetTeleCodeListCallback;

    /**
     * Sends no request body; onNext forwards data with no checks of its own, so whatever the
     * subscriber delivers goes straight to getSuccess.
     */
    public void getTeleCode(GetTeleCodeListCallback getTeleCodeListCallback) {
        this.mGetTeleCodeListCallback = getTeleCodeListCallback;
        iService.getTeleCodeList().compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<GetTeleCodeListBean>(mContext, new OnSubscriberNextListener<GetTeleCodeListBean>() {
                    @Override
                    public void onNext(GetTeleCodeListBean data) {
                        if (mGetTeleCodeListCallback != null)
                            mGetTeleCodeListCallback.getSuccess(data);
                    }

                    @Override
                    public void onFailure(String e) {
                        if (mGetTeleCodeListCallback != null) mGetTeleCodeListCallback.getFail(e);
                    }
                }));
    }

    /**
     * Clears mGetTeleCodeListCallback, so a late result is dropped and the caller is not kept.
     */
    @Override
    public void release() {
        mGetTeleCodeListCallback = null;
    }

    /**
     * Named differently from the other presenters' callbacks: getSuccess and getFail instead of
     * onSuccess and onFail.
     */
    public interface GetTeleCodeListCallback {
        void getSuccess(GetTeleCodeListBean data);

        void getFail(String data);
    }

}
