/*
 * Unlike the other request beans here it does not extend BaseReqBean, so it carries only these
 * device, network, error, user and time fields.
 */
package com.valrato.netlib.business.bean;

/**
 * 直播错误统计，公共参数由 ErrorCollectAction 自己填入
 */
public class LiveErrorReqBean {
    public String type;
    public int error_code;
    public String device;
    public String os_version;
    public String brand;
    public String net_type;
    public String network;
    public String ip;
    public String method;
    public String error_message;
    public String live_id;
    public String extra;
    public String user_id;
    public long time;
}
