/*
 * Response wrapping a single AutoGetTeleCodeModel in data, on top of the base response fields.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.business.bean.model.AutoGetTeleCodeModel;
import com.valrato.netlib.net.bean.BaseRespBean;

/**
 * 按 IP 自动取国家区号的响应
 */
public class AutoGetTeleCodeBean extends BaseRespBean {
    public AutoGetTeleCodeModel data;
}
