/*
 * Request body that reports one answer, identified by aid, plus the base common parameters.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseReqBean;

/**
 * 举报回答，aid 为回答 id
 */
public class ReportReqBean extends BaseReqBean {
    public String aid;
}
