/*
 * Response holding one page of message-center entries as MessageCenterModel items in data.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.business.bean.model.MessageCenterModel;
import com.valrato.netlib.net.bean.BaseRespBean;

import java.util.List;

/**
 * 消息中心分页列表
 */
public class MessageCenterListBean extends BaseRespBean {
    public List<MessageCenterModel> data;
}
