/*
 * Response holding the IM token as a single string.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseRespBean;

/**
 * 融云 token
 */
public class GetRongTokenBean extends BaseRespBean {
    public String token;
}
