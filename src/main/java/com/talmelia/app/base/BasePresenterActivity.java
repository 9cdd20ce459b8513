/*
 * MVP base activity. onCreate creates the subclass's presenter, attaches this activity as its
 * view, passes the login state to initUserView and registers with the default EventBus. Loading
 * and message feedback use one lazily created progress dialog and toasts. UserEvent posts are
 * handled on the main thread. Login and logout go to onLogUser, and every user event goes to
 * onUserEvent. onDestroy unregisters, detaches the presenter and closes the dialog.
 */
package com.talmelia.app.base;

import android.app.Dialog;
import android.os.Bundle;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.talmelia.app.event.base.EventIdConstant;
import com.talmelia.app.event.eventbus.RongEvent;
import com.talmelia.app.event.eventbus.UserEvent;
import com.talmelia.app.manager.AccountManager;
import com.valrato.netlib.net.retrofit.DialogCommonProgress;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe MVP 基类
 */

public abstract class BasePresenterActivity<V, T extends BasePresenter<V>> extends BaseActivity implements BaseContract.BaseView {
    // 基类中封装的 Presenter
    // 子类需要通过 重写 createPresenter() 创建一个 BasePresenter 子类的实例对象
    protected T mPresenter;

    protected boolean registerEventBusInParent = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        // The cast to V is unchecked because of erasure. A subclass that does not implement V
        // fails only when the presenter uses it.
        if (mPresenter != null)
            mPresenter.attachView((V) this);
        initUserView(AccountManager.getInstance(this.getThisActivity()).isLogin());
        // Registration comes after the presenter is attached, so handlers that use mPresenter find
        // it set.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // BaseView 接口实现
    @Override
    public void showLoading() {
        showDialog(true);
    }

    @Override
    public void dismissLoading() {
        dismissDialog();
    }

    // dismissLoading() 对应方法使用
    private Dialog mDialogDefault;

    public void showDialog(boolean cancelable) {
        // The dialog is created once and reused. Later calls only update whether it can be
        // cancelled and show it again.
        if (mDialogDefault == null) {
            mDialogDefault = new DialogCommonProgress(this, null);
        }
        mDialogDefault.setCancelable(cancelable);
        mDialogDefault.show();
        VdsAgent.showDialog(mDialogDefault);
    }

    public void dismissDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (mDialogDefault != null && mDialogDefault.isShowing()) {
            mDialogDefault.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(this, message);
    }

    // 关闭 每个 Activity 持有对象，出错防止内存泄露
    @Override
    protected void onDestroy() {
        // Unregistering before super stops events from being delivered while teardown is under
        // way.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.detachView();
        // 关闭 Dialog
        if (mDialogDefault != null && mDialogDefault.isShowing()) {
            // Dismisses a dialog that is still showing so it does not outlive its window.
            mDialogDefault.dismiss();
        }

    }


    // 子类需要实现
    protected T createPresenter() {
        return null;
    }

    protected BasePresenterActivity getThisActivity() {
        return this;
    }

    protected void initUserView(boolean isLogin) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUser(UserEvent event) {
        Log.E(getThisActivity().getClass().getSimpleName(), event.toString());
        // 封装通用事件
        if (event.eventId == EventIdConstant.EVENT_USER_LOG_IN || event.eventId == EventIdConstant.EVENT_USER_LOG_OUT) {
            // The login state is read again from AccountManager rather than taken from the event.
            onLogUser(AccountManager.getInstance(this.getThisActivity()).isLogin());
        }
        // Runs for every UserEvent, and for login or logout it runs after onLogUser.
        onUserEvent(event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRong(RongEvent event) {
    }

    // 针对 UserEvent 事件的具体处理
    protected void onUserEvent(UserEvent event) {
    }

    protected void onLogUser(boolean isLogin) {
    }
}
