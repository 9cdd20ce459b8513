/*
 * Response returning the updated profile in user_info after an edit.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.business.bean.model.EditUserInfoModel;
import com.valrato.netlib.net.bean.BaseRespBean;

/**
 * 修改资料的响应
 */
public class EditUserBean extends BaseRespBean {
    public EditUserInfoModel user_info;
}
