/*
 * Notice with int event_type and event_detail codes plus its text.
 */
package com.valrato.netlib.business.bean.model;

public class NoticeModel {

    public int event_type;
    public String notice_content;
    public int event_detail;
}
