package com.talmelia.app.base;

/**
 * MVP 中 Presenter 的基类，持有 View；View 销毁时 detachView，之后 getView() 返回 null
 */
public abstract class BasePresenter<V> {

    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        // Runs before mView is cleared, so subclasses can still reach the view inside clearView.
        clearView();
        mView = null;
    }

    protected V getView() {
        return mView;
    }

    /**
     * detachView 时调用，子类在这里释放自己持有的对象
     */
    public void clearView() {
    }
}
