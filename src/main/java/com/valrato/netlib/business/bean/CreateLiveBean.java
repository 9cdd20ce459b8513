/*
 * Response carrying the created room's details as a CreateLiveModel in data.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.business.bean.model.CreateLiveModel;
import com.valrato.netlib.net.bean.BaseRespBean;

/**
 * 创建直播间的响应
 */
public class CreateLiveBean extends BaseRespBean {
    public CreateLiveModel data;
}
