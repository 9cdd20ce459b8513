/*
 * Reply entry holding audio_url, int audio_time and float amount, with a nested UserInfoModel in
 * user_info and created_at as a string.
 */
package com.valrato.netlib.business.bean.model;

public class MineReplyQuestionModel {

    public String user_id;
    public String audio_url;
    public float amount;
    public String area;
    public String card_type;
    public String to_user;
    public int created_time;
    public int audio_time;
    public String _id;
    public String qid;
    public String question;
    public UserInfoModel user_info;
    public int report_status;
    public String created_at;
    public int status;
}
