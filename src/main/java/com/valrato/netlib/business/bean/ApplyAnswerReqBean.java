/*
 * Application form with the applicant's name and a free-text description.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseReqBean;

/**
 * 申请成为答主
 */
public class ApplyAnswerReqBean extends BaseReqBean {
    public String name;
    public String describe;
}
