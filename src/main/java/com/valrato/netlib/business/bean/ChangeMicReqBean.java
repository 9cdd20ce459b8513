package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseReqBean;

/**
 * 切换麦位
 */
public class ChangeMicReqBean extends BaseReqBean {
}
