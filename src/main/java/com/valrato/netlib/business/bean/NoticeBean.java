/*
 * Response that carries an announcement and the sign-in state together, parsed from the JSON keys
 * notice and sign_res.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.business.bean.model.NoticeModel;
import com.valrato.netlib.business.bean.model.SignModel;
import com.valrato.netlib.net.bean.BaseRespBean;

/**
 * 公告和签到信息
 */
public class NoticeBean extends BaseRespBean {
    public NoticeModel notice;
    public SignModel sign_res;
}
