/*
 * Carries the answer id and the asker's user id, both as strings.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseReqBean;

/**
 * 标记回答已读，user_id 为提问者
 */
public class AidReqBean extends BaseReqBean {
    public String aid;
    public String user_id;
}
