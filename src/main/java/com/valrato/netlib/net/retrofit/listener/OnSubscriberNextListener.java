/*
 * Callback that receives either one result of type T or a failure message.
 */
package com.valrato.netlib.net.retrofit.listener;

public interface OnSubscriberNextListener<T> {

    void onNext(T data);

    void onFailure(String msg);
}
