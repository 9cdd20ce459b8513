package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseRespBean;

/**
 * 发布问题的响应（add_question 由调用方按原始 JSON 读取）
 */
public class AddQuestionBean extends BaseRespBean {
}
