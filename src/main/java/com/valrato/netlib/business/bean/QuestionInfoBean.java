/*
 * Response for one question's detail: question holds the question itself and answer_list holds its
 * answers, one AnswerListModel each, keyed by these exact field names.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.business.bean.model.AnswerListModel;
import com.valrato.netlib.business.bean.model.QuestionDetailModel;
import com.valrato.netlib.net.bean.BaseRespBean;

import java.util.List;

/**
 * 问题详情及其回答
 */
public class QuestionInfoBean extends BaseRespBean {
    public QuestionDetailModel question;
    public List<AnswerListModel> answer_list;
}
