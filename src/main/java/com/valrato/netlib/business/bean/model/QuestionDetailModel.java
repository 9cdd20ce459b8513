/*
 * Full question detail including card_code and a card_list of CardListModel; record_type is an int
 * here, whereas DivinationRecordModel keeps record_type as a string.
 */
package com.valrato.netlib.business.bean.model;

import java.util.List;

public class QuestionDetailModel {

    public String question;
    public int created_time;
    public String remain_coin;
    public String take_coin;
    public int updated_time;
    public int status;
    public int record_type;
    public String now_uid;
    public String created_at;
    public String user_id;
    public String _id;
    public String card_type;
    public String area;
    public String card_code;
    public List<CardListModel> card_list;

}
