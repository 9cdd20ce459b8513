/*
 * Carries the calling code, phone number and SMS code, plus the secret and push token sent at
 * login.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseReqBean;

/**
 * 手机号 + 短信验证码登录
 */
public class LoginReqBean extends BaseReqBean {
    public String name;
    public String tel_code;
    public String phone;
    public String code;
    public String secret;
    public String device_tokens;
}
