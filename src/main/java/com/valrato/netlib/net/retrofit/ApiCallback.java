/*
 * Observer that shows a progress dialog for the lifetime of one request and turns stream errors
 * into onFailure calls. The dialog appears in onStart only when the context is an Activity that is
 * not finishing. It is dismissed on the first of onNext, onError or onComplete. Subclasses
 * implement onSuccess and onFailure, and a subclass that overrides onNext must call super so the
 * dialog closes.
 */
package com.valrato.netlib.net.retrofit;

import android.app.Activity;
import android.content.Context;

import io.reactivex.observers.DisposableObserver;

import retrofit2.HttpException;

/**
 * 带进度框的接口回调：message 为进度框文字，isCancel 为进度框可否取消；
 * 子类在 onNext 里分出 onSuccess / onFailure，请求错误交给 onFailure（code 为 HTTP 状态码，非 HTTP 错误为 -1）
 */
public abstract class ApiCallback<T> extends DisposableObserver<T> {
    protected Context mContext;
    private final String mMessage;
    private final boolean isCancel;
    /**
     * Null whenever no dialog is showing; dismissDialog resets it, so repeated terminal callbacks
     * do nothing extra.
     */
    private DialogCommonProgress mDialog;

    public ApiCallback(Context context) {
        this(context, null, false);
    }

    public ApiCallback(Context context, String message) {
        this(context, message, false);
    }

    public ApiCallback(Context context, boolean isCancel) {
        this(context, null, isCancel);
    }

    public ApiCallback(Context context, String message, boolean isCancel) {
        mContext = context;
        mMessage = message;
        this.isCancel = isCancel;
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(int code, String msg);

    @Override
    protected void onStart() {
        // A non-Activity context or a finishing Activity gets no dialog, and the request still
        // runs.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog = new DialogCommonProgress(mContext, mMessage);
            mDialog.setCancelable(isCancel);
            mDialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        dismissDialog();
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        // HTTP failures keep their status, so a 404 reaches onFailure as 404; timeouts and parse
        // errors report -1.
        int code = e instanceof HttpException ? ((HttpException) e).code() : -1;
        // Falls back to toString when the message is null, so msg is never null.
        onFailure(code, e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onComplete() {
        dismissDialog();
    }

    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
