/*
 * Full user profile with float amount, price and integral, an int tel_code unlike the string
 * tel_code in TeleCodeModel, and int flags such as is_live.
 */
package com.valrato.netlib.business.bean.model;

public class UserModel {

    public int id;
    public float amount;
    public String headimgurl;
    public String name;
    public String liveImg;
    public float price;
    public String phone;
    public int tel_code;
    public int user_id;
    public int dir_question;
    public int type;
    public int is_live;
    public int status;
    public float integral;
    public String fid;

    public String created_at;
    public String updated_at;

}
