package com.valrato.netlib.net.retrofit.subscriber;

import android.content.Context;

import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.toollib.android.util.Log;

import io.reactivex.observers.DisposableObserver;

import java.lang.ref.WeakReference;

/**
 * 请求订阅者：响应原样交给 listener.onNext（code 由调用方判断），网络或解析错误交给 onFailure
 */
public abstract class BaseSubscriber<T> extends DisposableObserver<T> {
    protected WeakReference<Context> mContext;
    protected OnSubscriberNextListener<T> mListener;

    public BaseSubscriber(WeakReference<Context> context, OnSubscriberNextListener<T> listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public void onNext(T t) {
        mListener.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        Log.E("BaseSubscriber", "onError " + e);
        mListener.onFailure(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onComplete() {
    }
}
