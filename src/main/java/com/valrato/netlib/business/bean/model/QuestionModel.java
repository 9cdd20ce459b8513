/*
 * Question summary whose types are swapped from other models: created_at is an int and
 * created_time a string.
 */
package com.valrato.netlib.business.bean.model;

public class QuestionModel {

    public String question;
    public String uid;
    public String card_type;
    public String remain_coin;
    public String qid;
    public int created_at;
    public String created_time;
    public String formate_date;
}
