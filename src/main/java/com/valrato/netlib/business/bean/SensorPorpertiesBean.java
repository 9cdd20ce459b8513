/*
 * Request body carrying presetProperties as one string beside the base common parameters.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseReqBean;

/**
 * 神策预置属性
 */
public class SensorPorpertiesBean extends BaseReqBean {
    public String presetProperties;
}
