package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseRespBean;

/**
 * 直播间最新状态
 */
public class LiveRoomStatusBean extends BaseRespBean {
}
