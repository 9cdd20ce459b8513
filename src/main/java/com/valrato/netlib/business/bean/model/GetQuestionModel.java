/*
 * Question data carrying a card_list of CardListModel entries; remain_coin and take_coin are
 * strings here, not numbers, and status is an int.
 */
package com.valrato.netlib.business.bean.model;

import java.util.List;

public class GetQuestionModel {

    public String question;
    public String created_at;
    public String created_time;
    public String remain_coin;
    public String _id;
    public String card_type;
    public String take_coin;
    public String area;
    public String uid;
    public String card_code;
    public int status;
    public List<CardListModel> card_list;

}
