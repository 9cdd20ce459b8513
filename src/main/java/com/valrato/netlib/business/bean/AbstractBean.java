/*
 * Request bean whose one field, desc, holds the new introduction text.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseReqBean;

/**
 * 修改个人简介
 */
public class AbstractBean extends BaseReqBean {
    public String desc;
}
