package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseRespBean;

/**
 * 反馈的响应
 */
public class FBRespBean extends BaseRespBean {
}
