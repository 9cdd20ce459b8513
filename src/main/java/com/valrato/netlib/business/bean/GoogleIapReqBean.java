/*
 * Carries the purchase JSON together with a time string.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseReqBean;

/**
 * Google 支付校验，json 为购买信息
 */
public class GoogleIapReqBean extends BaseReqBean {
    public String time;
    public String json;
}
