/*
 * Response holding one page of past readings as DivinationRecordModel entries in data.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.business.bean.model.DivinationRecordModel;
import com.valrato.netlib.net.bean.BaseRespBean;

import java.util.List;

/**
 * 占卜记录分页列表
 */
public class DivinationRecordBean extends BaseRespBean {
    public List<DivinationRecordModel> data;
}
