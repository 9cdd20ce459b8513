/*
 * Response holding a list of TeleCodeModel entries in data.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.business.bean.model.TeleCodeModel;
import com.valrato.netlib.net.bean.BaseRespBean;

import java.util.List;

/**
 * 国家区号列表
 */
public class GetTeleCodeListBean extends BaseRespBean {
    public List<TeleCodeModel> data;
}
