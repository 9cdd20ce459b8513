/*
 * BaseSubscriber that shows a progress dialog from subscription until the first terminal event.
 * The dialog is built in onStart only for an Activity that is still reachable through the weak
 * reference and not finishing. When the dialog is cancellable, cancelling it disposes the
 * subscription, so no further result of that request reaches the listener.
 */
package com.valrato.netlib.net.retrofit.subscriber;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.valrato.netlib.net.retrofit.DialogCommonProgress;
import com.valrato.netlib.net.retrofit.listener.OnProgressCancelListener;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;

import java.lang.ref.WeakReference;

/**
 * 请求期间显示进度框的订阅者；isCancel 为 true 时进度框可取消，取消即放弃请求
 */
public class ProgressSubscriber<T> extends BaseSubscriber<T> implements OnProgressCancelListener {
    private final boolean isCancel;
    /**
     * Null while no dialog is shown; it is cleared after dismissal so that later terminal calls
     * skip it.
     */
    private DialogCommonProgress mDialog;

    public ProgressSubscriber(WeakReference<Context> context, OnSubscriberNextListener<T> listener) {
        // Defaults to a dialog the user cannot cancel.
        this(context, false, listener);
    }

    public ProgressSubscriber(WeakReference<Context> context, boolean isCancel, OnSubscriberNextListener<T> listener) {
        super(context, listener);
        this.isCancel = isCancel;
    }

    @Override
    protected void onStart() {
        Context context = mContext == null ? null : mContext.get();
        // 进度框只能显示在还没结束的 Activity 上
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            mDialog = new DialogCommonProgress(context, null);
            mDialog.setCancelable(isCancel);
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onProgressCancel();
                }
            });
            mDialog.show();
        }
    }

    @Override
    public void onProgressCancel() {
        // Disposing stops the upstream, so no onNext or onError follows and the listener hears
        // nothing more.
        dispose();
    }

    @Override
    public void onNext(T t) {
        // The dialog is dismissed before the listener runs, so it closes even if the listener
        // throws.
        dismissDialog();
        super.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        super.onError(e);
    }

    @Override
    public void onComplete() {
        // Does not call super, whose onComplete is empty.
        dismissDialog();
    }

    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
