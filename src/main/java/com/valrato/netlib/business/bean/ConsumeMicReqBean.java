/*
 * Names the live room and the session that the link charge applies to.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseReqBean;

/**
 * 连麦扣费
 */
public class ConsumeMicReqBean extends BaseReqBean {
    public String live_id;
    public String session_id;
}
