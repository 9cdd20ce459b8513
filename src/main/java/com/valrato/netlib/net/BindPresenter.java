/*
 * Presenter that registers its RxJava subscriptions in the shared DisposableManager under its own
 * instance as key.
 */
package com.valrato.netlib.net;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.v4.app.Fragment;

import com.valrato.netlib.tool.DisposableManager;

import io.reactivex.disposables.Disposable;

public abstract class BindPresenter extends IPresenter {
    public BindPresenter(Context context) {
        super(context);
    }

    public BindPresenter(Fragment fragment) {
        super(fragment);
    }

    @Override
    @CallSuper
    public void release() {
        DisposableManager.getInstance().release(this);
    }

    protected void addObserver(Disposable d) {
        DisposableManager.getInstance().add(this, d);
    }
}
