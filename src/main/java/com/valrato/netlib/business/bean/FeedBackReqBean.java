/*
 * Feedback text plus an email address for replies.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseReqBean;

/**
 * 意见反馈
 */
public class FeedBackReqBean extends BaseReqBean {
    public String text;
    public String email;
}
