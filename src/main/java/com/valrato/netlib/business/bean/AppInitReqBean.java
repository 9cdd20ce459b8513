/*
 * Init request carrying the push device token and the analytics preset properties string.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseReqBean;

/**
 * 初始化接口参数
 */
public class AppInitReqBean extends BaseReqBean {
    public String device_tokens;
    public String presetProperties;
}
