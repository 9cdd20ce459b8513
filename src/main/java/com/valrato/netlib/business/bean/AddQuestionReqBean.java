/*
 * Paid question request: question text, card type and code, coin amount, drawn cards and the
 * target reader.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.business.bean.model.CardListModel;
import com.valrato.netlib.net.bean.BaseReqBean;

import java.util.List;

/**
 * 发布付费问题，dir_user 为定向提问的占卜师 id
 */
public class AddQuestionReqBean extends BaseReqBean {
    public String question;
    public String card_type;
    public String card_code;
    public String take_coin;
    public List<CardListModel> card_list;
    /**
     * An int field, so it holds 0 when no reader is chosen.
     */
    public int dir_user;
}
