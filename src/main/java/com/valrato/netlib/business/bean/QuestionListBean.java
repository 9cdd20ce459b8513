/*
 * Response for the question square: data is the page of questions, live is a list of AugurModel
 * entries and answered is a count, each parsed by field name.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.business.bean.model.AugurModel;
import com.valrato.netlib.business.bean.model.QuestionModel;
import com.valrato.netlib.net.bean.BaseRespBean;

import java.util.List;

/**
 * 问答广场列表，live 为占卜师列表，answered 为已回答数
 */
public class QuestionListBean extends BaseRespBean {
    public List<QuestionModel> data;
    public List<AugurModel> live;
    public int answered;
}
