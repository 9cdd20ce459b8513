/*
 * Request body for one statistics hit, carrying module, type and a long time value.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseReqBean;

/**
 * 打点统计
 */
public class StatisticsReqBean extends BaseReqBean {
    public int module;
    public int type;
    public long time;
}
