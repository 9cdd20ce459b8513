/*
 * Live id plus start and end times, both ints, for a link.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseReqBean;

/**
 * 连麦开始/结束
 */
public class LiveIdReqBean extends BaseReqBean {
    public String live_id;
    public int start_time;
    public int end_time;
}
