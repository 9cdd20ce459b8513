/*
 * Title, icon and an int type for the new live room.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseReqBean;

/**
 * 创建直播间
 */
public class CreateLiveReqBean extends BaseReqBean {
    public String room_title;
    public String room_icon;
    public int type;
}
