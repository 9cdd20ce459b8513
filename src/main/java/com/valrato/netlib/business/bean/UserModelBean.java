/*
 * Response whose data field holds the UserModel for login and user info.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.business.bean.model.UserModel;
import com.valrato.netlib.net.bean.BaseRespBean;

/**
 * 登录/用户信息
 */
public class UserModelBean extends BaseRespBean {
    public UserModel data;
}
