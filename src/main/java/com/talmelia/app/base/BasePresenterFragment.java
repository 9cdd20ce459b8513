/*
 * MVP base fragment. onCreate creates and attaches the presenter, the first onCreateView registers
 * with the default EventBus, and onDestroy unregisters and detaches the presenter. Dialog and
 * message calls are forwarded to the host BasePresenterActivity only while the fragment is added.
 * UserEvent and RefreshEvent are received on the main thread and passed to overridable hooks.
 * Login and logout events also reach onLogUser with the current login state.
 */
package com.talmelia.app.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talmelia.app.event.base.EventIdConstant;
import com.talmelia.app.event.eventbus.RefreshEvent;
import com.talmelia.app.event.eventbus.UserEvent;
import com.talmelia.app.manager.AccountManager;
import com.valrato.toollib.android.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe Fragment 基础类
 */

public abstract class BasePresenterFragment<V, T extends BasePresenter<V>> extends BaseFragment {

    // 基础 Presenter 对象
    protected T mPresenter;
    protected boolean registerEventBusInParent = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null)
            mPresenter.attachView((V) this);
        Log.D(this.getClass().getSimpleName(), "registerEventBusInParent= " + registerEventBusInParent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registers only on the first view creation, so recreating the view never registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            // super.onCreateView runs before register, so the view is already inflated and bound
            // when the first event arrives.
            View view = super.onCreateView(inflater, container, savedInstanceState);
            EventBus.getDefault().register(this);
            return view;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if a view was created, as that is when the fragment registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null)
            mPresenter.detachView();
    }

    public void showDialog(boolean cancelable) {
        // When the fragment is not added, for example after detach, the call is skipped instead of
        // reaching the host.
        if (isAdded()){
            mActivity.showDialog(cancelable);
        }
    }

    public void dismissDialog() {
        if (isAdded()){
            mActivity.dismissDialog();
        }
    }

    public void showMessage(String message) {
        if (isAdded()){
            mActivity.showMessage(message);
        }
    }

    // 获取当前的Activity
    public BasePresenterActivity getThisActivity() {
        return mActivity;
    }

    protected T createPresenter() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogUser(UserEvent event) {
        Log.E(getClass().getSimpleName(), event.toString());
        // 封装通用事件
        if (event.eventId == EventIdConstant.EVENT_USER_LOG_IN || event.eventId == EventIdConstant.EVENT_USER_LOG_OUT) {
            // mActivity is the context here, so this works only while the fragment is attached to
            // its host.
            onLogUser(AccountManager.getInstance(this.getThisActivity()).isLogin());
        }
        onUserEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefresh(RefreshEvent event) {
        onRefreshEvent(event);
    }


    protected void onRefreshEvent(RefreshEvent event) {
    }

    protected void onUserEvent(UserEvent event) {
    }

    protected void onLogUser(boolean isLogin) {
    }

    protected void logUser(boolean isLogin) {
    }
}
