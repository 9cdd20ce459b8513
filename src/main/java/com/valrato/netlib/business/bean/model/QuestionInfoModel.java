/*
 * Question fields nested inside MineAnswerModel.question_info; coin amounts are strings and
 * created_time an int.
 */
package com.valrato.netlib.business.bean.model;

public class QuestionInfoModel {

    public int created_time;
    public String question;
    public String user_id;
    public String take_coin;
    public int status;
    public String area;
    public String card_type;
    public String remain_coin;
    public String _id;
}
