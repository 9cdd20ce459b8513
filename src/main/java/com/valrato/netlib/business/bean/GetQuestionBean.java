/*
 * Response carrying the question as a GetQuestionModel in data.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.business.bean.model.GetQuestionModel;
import com.valrato.netlib.net.bean.BaseRespBean;

/**
 * 抢答/定向问题的响应
 */
public class GetQuestionBean extends BaseRespBean {
    public GetQuestionModel data;
}
