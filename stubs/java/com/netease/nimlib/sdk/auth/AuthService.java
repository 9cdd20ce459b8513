// Stand-in for NetEase NIM's login service (com.netease.nimlib.sdk.auth.AuthService). No server checks
// the token: a login with a non-empty account and token succeeds, an empty one fails with 302 (wrong
// account or token); the logged-in account is kept until logout.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;

public class AuthService {

    private static final int CODE_SUCCESS = 200;
    private static final int CODE_BAD_ACCOUNT_OR_TOKEN = 302;

    private LoginInfo current;

    public synchronized InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (TextUtils.isEmpty(info.account) || TextUtils.isEmpty(info.token)) {
            return new InvocationFuture<>(null, CODE_BAD_ACCOUNT_OR_TOKEN);
        }
        current = info;
        return new InvocationFuture<>(info, CODE_SUCCESS);
    }

    public synchronized void logout() {
        current = null;
    }

    /** @return the logged-in account, or null; the AVChat stand-in joins rooms as it */
    public synchronized String getAccount() {
        return current == null ? null : current.account;
    }
}
