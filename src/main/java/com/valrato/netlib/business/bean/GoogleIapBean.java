/*
 * amount is a float, so non-integer balances are read too.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseRespBean;

/**
 * Google 支付校验的响应，amount 为校验后的猫币余额
 */
public class GoogleIapBean extends BaseRespBean {
    public float amount;
}
