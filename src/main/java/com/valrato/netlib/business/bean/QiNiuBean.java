/*
 * Response holding an upload token in token, alongside the base code and message.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseRespBean;

/**
 * 七牛上传 token
 */
public class QiNiuBean extends BaseRespBean {
    public String token;
}
