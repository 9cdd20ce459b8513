/*
 * Sends the device's push token as device_tokens.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseReqBean;

/**
 * 上传推送 token
 */
public class FcmReqBean extends BaseReqBean {
    public String device_tokens;
}
