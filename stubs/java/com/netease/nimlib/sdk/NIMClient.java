// Stand-in for the NetEase NIM client entry point (com.netease.nimlib.sdk.NIMClient). There is no NIM
// server here: init has nothing to set up, and the services are local stand-ins.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    private static final AuthService AUTH_SERVICE = new AuthService();

    /**
     * @param autoLogin account to log in with at start, or null
     * @param options   SDK options, or null for the defaults
     */
    public static void init(Context context, LoginInfo autoLogin, SDKOptions options) {
        if (autoLogin != null) {
            AUTH_SERVICE.login(autoLogin);
        }
    }

    public static <T> T getService(Class<T> serviceClass) {
        if (serviceClass == AuthService.class) {
            return serviceClass.cast(AUTH_SERVICE);
        }
        // Other services throw here; the NIM SDK serves them.
        throw new IllegalArgumentException("no such NIM service: " + serviceClass.getName());
    }
}
