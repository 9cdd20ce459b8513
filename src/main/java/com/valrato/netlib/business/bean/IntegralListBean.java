/*
 * Response holding one page of points records as IntegralListModel entries in data.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.business.bean.model.IntegralListModel;
import com.valrato.netlib.net.bean.BaseRespBean;

import java.util.List;

/**
 * 积分记录分页列表
 */
public class IntegralListBean extends BaseRespBean {
    public List<IntegralListModel> data;
}
