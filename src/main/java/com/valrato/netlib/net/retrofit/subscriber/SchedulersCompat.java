/*
 * Factories for ObservableTransformers, used with compose, that run the subscription on the io
 * scheduler. applyIoSchedulers delivers results on the Android main thread, for observers that
 * touch views or dialogs. applyBackSchedulers keeps delivery on io, so its observers must not
 * touch UI.
 */
package com.valrato.netlib.net.retrofit.subscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换
 */
public class SchedulersCompat {

    /**
     * 在 io 线程请求，结果回到主线程
     */
    public static <T> ObservableTransformer<T, T> applyIoSchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn runs the request on an io thread; observeOn moves onNext, onError
                // and onComplete to the main thread, where ProgressSubscriber can dismiss its
                // dialog.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 后台请求，结果也在 io 线程处理
     */
    public static <T> ObservableTransformer<T, T> applyBackSchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
            }
        };
    }
}
