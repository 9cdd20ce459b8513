/*
 * Names the room and the session that a request concerns.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseReqBean;

/**
 * 直播间请求
 */
public class LiveRoomReqBean extends BaseReqBean {
    public String room_id;
    public String session_id;
}
