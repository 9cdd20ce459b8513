/*
 * Request body for saving a record: the question text, the card_type and card_code strings and the
 * card_list entries, serialized with the base common parameters.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.business.bean.model.CardListModel;
import com.valrato.netlib.net.bean.BaseReqBean;

import java.util.List;

/**
 * 保存占卜记录
 */
public class SaveRecordReqBean extends BaseReqBean {
    public String question;
    public String card_type;
    public String card_code;
    public List<CardListModel> card_list;
}
