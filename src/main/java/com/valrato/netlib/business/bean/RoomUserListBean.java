/*
 * Response listing the users in a room; when mic_status is 2, the first entry in data is the one
 * on the mic.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.business.bean.model.LiveUserModel;
import com.valrato.netlib.net.bean.BaseRespBean;

import java.util.List;

/**
 * 直播间用户列表，mic_status 为 2 时第一位在连麦
 */
public class RoomUserListBean extends BaseRespBean {
    public int mic_status;
    public List<LiveUserModel> data;
}
