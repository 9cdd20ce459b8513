/*
 * Carries the new live time as a single string.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseReqBean;

/**
 * 修改直播时间
 */
public class LiveTimeReqBean extends BaseReqBean {
    public String live_time;
}
