/*
 * Holds one answer-list entry as public fields with no logic; amount is a float, status,
 * report_status and audio_time are ints, and the rest are strings.
 */
package com.valrato.netlib.business.bean.model;

public class AnswerListModel {

    public String user_name;
    public String created_at;
    public String created_time;
    public String qid;
    public String question;
    public String to_user;
    public String card_type;
    public String area;
    public String user_id;
    public String _id;
    public float amount;
    public int status;
    public int report_status;
    public String audio_url;
    public String headimgurl;
    public int audio_time;
}
