/*
 * Feedback reply body: the base response fields plus a public msg text.
 */
package com.talmelia.app.deprecated.mvp.bean;

import com.valrato.netlib.net.bean.BaseRespBean;

public class FeedbackBean extends BaseRespBean {
    public String msg;
}
