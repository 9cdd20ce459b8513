/*
 * Response holding one page of live rooms as LiveModel entries in data.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.business.bean.model.LiveModel;
import com.valrato.netlib.net.bean.BaseRespBean;

import java.util.List;

/**
 * 直播间分页列表
 */
public class LiveListBean extends BaseRespBean {
    public List<LiveModel> data;
}
