package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseRespBean;

/**
 * 提交回答的响应
 */
public class SubmitAnswerBean extends BaseRespBean {
}
