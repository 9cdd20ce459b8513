/*
 * Response body for a page of the user's own questions, with data holding that page's entries.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.business.bean.model.MineQuestionModel;
import com.valrato.netlib.net.bean.BaseRespBean;

import java.util.List;

/**
 * 我的提问分页列表
 */
public class MineQuestionListBean extends BaseRespBean {
    public List<MineQuestionModel> data;
}
