/*
 * Response body for a page of answers the user received, with one MineReplyQuestionModel in data
 * per entry.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.business.bean.model.MineReplyQuestionModel;
import com.valrato.netlib.net.bean.BaseRespBean;

import java.util.List;

/**
 * 我收到的回答分页列表
 */
public class MineReplyQuestionListBean extends BaseRespBean {
    public List<MineReplyQuestionModel> data;
}
