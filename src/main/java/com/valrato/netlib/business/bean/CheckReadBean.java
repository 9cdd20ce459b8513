/*
 * A primitive boolean, so result is false unless the response sets it.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseRespBean;

/**
 * 是否有未读消息
 */
public class CheckReadBean extends BaseRespBean {
    public boolean result;
}
