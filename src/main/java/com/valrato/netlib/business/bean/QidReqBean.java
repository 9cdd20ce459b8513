/*
 * Request body naming one question by qid, with the base common parameters flattened beside it.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseReqBean;

/**
 * 按问题 id 请求
 */
public class QidReqBean extends BaseReqBean {
    public String qid;
}
