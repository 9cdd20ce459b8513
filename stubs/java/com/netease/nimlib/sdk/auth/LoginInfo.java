// Stand-in for NetEase NIM's login info (com.netease.nimlib.sdk.auth.LoginInfo): an account and its token.
package com.netease.nimlib.sdk.auth;

public class LoginInfo {

    final String account;
    final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }
}
