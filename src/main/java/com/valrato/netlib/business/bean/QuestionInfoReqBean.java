/*
 * Request body that selects a question by qid and is serialized with the base class's common
 * parameters.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseReqBean;

/**
 * 按问题 id 取定向问题
 */
public class QuestionInfoReqBean extends BaseReqBean {
    public String qid;
}
