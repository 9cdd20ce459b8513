/*
 * Response with a single string field, secret, on top of the base response.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseRespBean;

/**
 * 初始化接口的响应，secret 为准入私钥
 */
public class InitBean extends BaseRespBean {
    public String secret;
}
