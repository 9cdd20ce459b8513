/*
 * Concrete BaseSubscriber with no UI of its own; it adds nothing, so responses, errors and the 401
 * logout handling all come straight from the base class.
 */
package com.valrato.netlib.net.retrofit.subscriber;

import android.content.Context;

import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;

import java.lang.ref.WeakReference;

/**
 * 不显示进度框的订阅者
 */
public class CommonSubscriber<T> extends BaseSubscriber<T> {

    public CommonSubscriber(WeakReference<Context> context, OnSubscriberNextListener<T> listener) {
        super(context, listener);
    }
}
