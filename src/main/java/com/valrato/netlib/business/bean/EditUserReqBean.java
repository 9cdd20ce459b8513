/*
 * One field name and its new value, both strings, per request.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseReqBean;

/**
 * 修改一项资料，type 为字段名
 */
public class EditUserReqBean extends BaseReqBean {
    public String type;
    public String value;
}
