/*
 * One record entry; created_time is an int while created_date and formate_date are strings.
 */
package com.valrato.netlib.business.bean.model;

public class DivinationRecordModel {

    public String question;
    public String _id;
    public String created_date;
    public String formate_date;
    public String record_type;
    public int created_time;
}
