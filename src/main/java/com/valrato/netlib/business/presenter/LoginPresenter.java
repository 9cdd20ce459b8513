/*
 * Handles the login flow: looking up a telephone code automatically, sending a verification code
 * for a mobile number, and logging in. Each call stores its own callback in a separate field, runs
 * on IO schedulers via SchedulersCompat and reports through a ProgressSubscriber. sendCode and
 * login check the response body as well as transport errors. They route a non-success result to
 * the same fail method that errors use. release() clears the login and send-code callbacks.
 */
package com.valrato.netlib.business.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valrato.netlib.business.bean.AutoGetTeleCodeBean;
import com.valrato.netlib.business.bean.LoginReqBean;
import com.valrato.netlib.business.bean.SendCodeBean;
import com.valrato.netlib.business.bean.UserModelBean;
import com.valrato.netlib.business.bean.model.UserModel;
import com.valrato.netlib.net.IPresenter;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.ProgressSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;

import java.util.HashMap;

public class LoginPresenter extends IPresenter {
    private LoginCallback mLoginCallback;
    private SendCodeCallback mSendCodeCallback;

    private GetTeleCodeCallback mGetTeleCodeCallback;

    public LoginPresenter(Context context) {
        super(context);
    }

    public void autoGetTeleCode(GetTeleCodeCallback teleCodeCallback) {
        mGetTeleCodeCallback = teleCodeCallback;
        iService.autoGetTeleCode()
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<>(mContext, true, new OnSubscriberNextListener<AutoGetTeleCodeBean>() {

                    @Override
                    public void onFailure(String msg) {
                        if (mGetTeleCodeCallback != null) mGetTeleCodeCallback.onGetFail(msg);
                    }

                    @Override
                    public void onNext(AutoGetTeleCodeBean bean) {
                        if (mGetTeleCodeCallback != null) mGetTeleCodeCallback.onGetSuccess(bean);
                    }
                }));
    }

    public void sendCode(String mobile, String code, SendCodeCallback codeCallback) {
        mSendCodeCallback = codeCallback;
        // The map goes to iService.sendCode with the keys mobile and tel_code. HashMap accepts
        // null values, so a null mobile or code is sent as a null entry rather than rejected here.
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("mobile", mobile);
        reqMap.put("tel_code", code);
        iService.sendCode(reqMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<>(mContext, new OnSubscriberNextListener<SendCodeBean>() {
                    @Override
                    public void onNext(SendCodeBean bean) {
                        // The null check wraps both branches, so after release() neither success
                        // nor a body-level failure is reported.
                        if (mSendCodeCallback != null) {
                            // Success means result equals the string "0". TextUtils.equals also
                            // accepts a null result, which goes to sendFail. For example, result
                            // "1" with desc "too frequent" ends as sendFail("too frequent").
                            if (TextUtils.equals("0", bean.result)) {
                                mSendCodeCallback.sendSuccess(bean);
                            } else {
                                mSendCodeCallback.sendFail(bean.desc);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (mSendCodeCallback != null) mSendCodeCallback.sendFail(msg);
                    }
                }));
    }

    public void login(LoginReqBean loginReq, LoginCallback loginCallback) {
        mLoginCallback = loginCallback;
        iService.login(loginReq)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<>(mContext, new OnSubscriberNextListener<UserModelBean>() {
                    @Override
                    public void onNext(UserModelBean bean) {
                        if (mLoginCallback != null) {
                            // Login success is decided by bean.code == 200. Any other code, for
                            // example 401, passes bean.message to onLoginFail, so the caller sees
                            // server rejections and network failures through the same method.
                            if (bean.code == 200) {
                                // Only the inner UserModel in bean.data is passed on, not the
                                // wrapper bean.
                                mLoginCallback.onLoginSuccess(bean.data);
                            } else {
                                mLoginCallback.onLoginFail(bean.message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (mLoginCallback != null) mLoginCallback.onLoginFail(msg);
                    }
                }));
    }

    @Override
    public void release() {
        mLoginCallback = null;
        mSendCodeCallback = null;
    }

    public interface LoginCallback {

        void onLoginSuccess(UserModel loginRespBean);

        void onLoginFail(String msg);
    }

    public interface SendCodeCallback {

        void sendSuccess(SendCodeBean bean);

        void sendFail(String msg);
    }

    public interface GetTeleCodeCallback {

        void onGetSuccess(AutoGetTeleCodeBean bean);

        void onGetFail(String msg);
    }
}
