package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseRespBean;

/**
 * 连麦扣费的响应
 */
public class ConsumeMicBean extends BaseRespBean {
}
