/*
 * An answer with its question nested in QuestionInfoModel; audio_time is a String here, unlike the
 * int audio_time in AnswerListModel and MineReplyQuestionModel.
 */
package com.valrato.netlib.business.bean.model;

public class MineAnswerModel {

    public String user_id;
    public QuestionInfoModel question_info;
    public String question;
    public String to_user;
    public String card_type;
    public String area;
    public int created_time;
    public String _id;
    public float amount;
    public String qid;
    public String audio_url;
    public String audio_time;
}
