/*
 * Integral record row with the same fields and types as CatCoinListModel, kept as a separate
 * class.
 */
package com.valrato.netlib.business.bean.model;

public class IntegralListModel {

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
