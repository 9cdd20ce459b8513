/*
 * Response holding one page of coin history entries as a list of CatCoinListModel in data.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.business.bean.model.CatCoinListModel;
import com.valrato.netlib.net.bean.BaseRespBean;

import java.util.List;

/**
 * 猫币记录分页列表
 */
public class CatCoinListBean extends BaseRespBean {
    public List<CatCoinListModel> data;
}
