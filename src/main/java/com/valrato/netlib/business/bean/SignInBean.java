/*
 * Response to the daily sign-in, with amount and add_amount as floats and day as an int.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseRespBean;

/**
 * 每日签到的响应
 */
public class SignInBean extends BaseRespBean {
    public float amount;
    public float add_amount;
    public int day;
}
