/*
 * Base observer that forwards every emitted value to a listener and reports stream errors as a
 * message string. It also detects a lost session: if the user was logged in both when the
 * subscriber was built and when a 401 response arrives, it clears the common parameters and
 * broadcasts a logout to this app's package.
 */
package com.valrato.netlib.net.retrofit.subscriber;

import android.content.Context;
import android.content.Intent;

import com.valrato.netlib.NetLibConfig;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.toollib.android.util.Log;

import io.reactivex.observers.DisposableObserver;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 请求订阅者：响应原样交给 listener.onNext（code 由调用方判断），网络或解析错误交给 onFailure。
 * 登录着（站点参数里有 user_id）发的请求收到 code 401，说明服务器已不认识这个会话：发一次 "ACTION_LOGOUT" 广播强制登出
 */
public abstract class BaseSubscriber<T> extends DisposableObserver<T> {
    protected WeakReference<Context> mContext;
    protected OnSubscriberNextListener<T> mListener;
    /** 建这个订阅者（发请求）时是否登录着 */
    private final boolean mWithUser = NetLibConfig.paramMap.containsKey("user_id");

    public BaseSubscriber(WeakReference<Context> context, OnSubscriberNextListener<T> listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public void onNext(T t) {
        // mWithUser records user_id at send time, so a 401 to a request made while logged out does
        // not force a logout.
        if (t instanceof BaseRespBean && ((BaseRespBean) t).code == 401 && mWithUser && NetLibConfig.paramMap.containsKey("user_id")) {
            // 先去掉站点参数，同时到的其他 401 就不会再发广播
            NetLibConfig.init(null, new HashMap<String, String>());
            // setPackage limits delivery to receivers inside this app.
            NetLibConfig.appContext.sendBroadcast(new Intent("ACTION_LOGOUT").setPackage(NetLibConfig.appContext.getPackageName()));
        }
        // The response still reaches the listener after a logout, so callers see code 401 as well.
        mListener.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        Log.E("BaseSubscriber", "onError " + e);
        // The listener gets only text, with no HTTP status code, e.g. a timeout arrives as its
        // exception message.
        mListener.onFailure(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onComplete() {
    }
}
