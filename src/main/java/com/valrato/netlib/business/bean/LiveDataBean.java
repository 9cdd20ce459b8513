/*
 * Response holding the live statistics as a LiveDataModel in data.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.business.bean.model.LiveDataModel;
import com.valrato.netlib.net.bean.BaseRespBean;

/**
 * 直播数据
 */
public class LiveDataBean extends BaseRespBean {
    public LiveDataModel data;
}
