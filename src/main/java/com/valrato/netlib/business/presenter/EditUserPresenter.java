/*
 * Sends a user-edit request and hands the resulting EditUserBean or error message to an
 * EditCallback. The callback lives in a field that the anonymous listener reads when the result
 * arrives. Because of that, release() detaches the caller without stopping the request.
 * SchedulersCompat moves the work onto IO schedulers, and a ProgressSubscriber tied to the
 * presenter's context delivers the result.
 */
package com.valrato.netlib.business.presenter;

import android.content.Context;

import com.valrato.netlib.business.bean.EditUserBean;
import com.valrato.netlib.business.bean.EditUserReqBean;
import com.valrato.netlib.net.IPresenter;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.ProgressSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;

public class EditUserPresenter extends IPresenter {

    private EditCallback editCallback;

    public EditUserPresenter(Context context) {
        super(context);
    }

    public void editUser(EditUserReqBean reqBean, EditCallback callback) {
        // Overwrites any earlier callback, so results of an older request that is still running
        // also go to this one.
        this.editCallback = callback;
        iService.editUser(reqBean)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<>(mContext, new OnSubscriberNextListener<EditUserBean>() {
                    @Override
                    public void onNext(EditUserBean editUserBean) {
                        if (editCallback != null) editCallback.onSuccess(editUserBean);
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (editCallback != null) editCallback.onFail(msg);
                    }
                }));
    }

    @Override
    public void release() {
        editCallback = null;
    }

    public interface EditCallback {

        void onSuccess(EditUserBean bean);

        void onFail(String errMsg);
    }
}
