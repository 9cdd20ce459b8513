/*
 * Singleton around the nimlib IM client. init sets up the SDK. initConfig stores the config and
 * registers this helper as the callback of the config's getInfo source. loginYunXin asks that
 * source to fetch the credentials, and when they arrive setLoginInfo logs in and only writes the
 * result to the log.
 */
package com.valrato.livesdk.common;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * 云信 IM：应用启动时初始化 SDK；登录时由 IMInitConfig.getInfo 从服务器取 accid 和 token，
 * 取到后回调 setLoginInfo 登录云信
 */
public class YunXinIMHelper implements IGetInfoCallback {
    private static final String TAG = "YunXinIMHelper";

    private IMInitConfig imInitConfig;

    private YunXinIMHelper() {
    }

    public static YunXinIMHelper getInstance() {
        return YunXinIMHelperHolder.INSTANCE;
    }

    /**
     * 在 Application.onCreate 中调用，不自动登录，使用默认配置
     */
    public void init(Context context) {
        NIMClient.init(context, null, null);
    }

    public void initConfig(IMInitConfig imInitConfig) {
        this.imInitConfig = imInitConfig;
        // Registering this helper here is what routes the fetched account and token to
        // setLoginInfo.
        imInitConfig.getInfo.setCallback(this);
    }

    /**
     * 先调 initConfig；账号和 token 取到后在 setLoginInfo 中登录
     */
    public void loginYunXin() {
        // If initConfig has not run, imInitConfig is still null and this call throws
        // NullPointerException.
        imInitConfig.getInfo.getFromNetwork();
    }

    public void logoutYunXin() {
        // The stored config is kept, so loginYunXin can run again after logout without another
        // initConfig.
        NIMClient.getService(AuthService.class).logout();
    }

    @Override
    public void setLoginInfo(final String account, String token) {
        // The login runs asynchronously. Success, failure code and exception each only reach the
        // log, so callers get no notice of the outcome. account is final because the callback
        // reads it.
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token))
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        LiveLog.d(TAG, "login onSuccess: " + account);
                    }

                    @Override
                    public void onFailed(int code) {
                        LiveLog.e(TAG, "login onFailed: " + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LiveLog.e(TAG, "login onException: " + exception.getMessage());
                    }
                });
    }

    /**
     * Holder idiom: INSTANCE is built when this class first loads, on the first getInstance call,
     * and class initialization makes that thread-safe without locking.
     */
    private static class YunXinIMHelperHolder {
        private static YunXinIMHelper INSTANCE = new YunXinIMHelper();
    }
}
