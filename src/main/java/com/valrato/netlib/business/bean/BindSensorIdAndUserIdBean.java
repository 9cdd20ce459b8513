package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseReqBean;

/**
 * 神策匿名 id 与用户 id 关联
 */
public class BindSensorIdAndUserIdBean extends BaseReqBean {
    /**
     * anonymousId is the Sensors anonymous id, and userId is the account it is linked to.
     */
    public String anonymousId;
    public String userId;
}
