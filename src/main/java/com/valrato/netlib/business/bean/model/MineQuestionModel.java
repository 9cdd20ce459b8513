/*
 * Question entry with coin amounts held as strings, status and created_time as ints.
 */
package com.valrato.netlib.business.bean.model;

public class MineQuestionModel {

    public String area;
    public String question;
    public String user_id;
    public String remain_coin;
    public String take_coin;
    public int status;
    public String card_type;
    public int created_time;
    public String _id;
    public String created_at;
}
