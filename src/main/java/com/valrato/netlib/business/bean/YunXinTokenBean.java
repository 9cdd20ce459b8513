/*
 * Response whose data field holds a YunXinTokenModel with the account and its token.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.business.bean.model.YunXinTokenModel;
import com.valrato.netlib.net.bean.BaseRespBean;

/**
 * 云信账号和 token
 */
public class YunXinTokenBean extends BaseRespBean {
    public YunXinTokenModel data;
}
