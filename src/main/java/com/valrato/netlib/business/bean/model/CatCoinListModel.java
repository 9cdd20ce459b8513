/*
 * One coin-record row as public fields; its fields and types match IntegralListModel, and
 * up_or_down is an int.
 */
package com.valrato.netlib.business.bean.model;

public class CatCoinListModel {

    public String rid;
    public String user_id;
    public int id;
    public float amount;
    public String content;
    public String consume_type;
    public int status;
    public String uuid;
    public String area;
    public int up_or_down;
    public String created_at;
    public String created_time;
}
