// Stand-in for NetEase NIM's pending call (com.netease.nimlib.sdk.InvocationFuture): its outcome is
// known when it is made, and handed to the callback on the main thread.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

public class InvocationFuture<T> {

    private static final int CODE_SUCCESS = 200;

    private final T result;
    private final int code;

    /** @param code 200 for success, else the failure code */
    public InvocationFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    public void setCallback(final RequestCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == CODE_SUCCESS) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }
}
