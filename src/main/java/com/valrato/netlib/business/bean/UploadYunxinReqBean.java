/*
 * Request body that sends the channelId and sessionId strings with the base common parameters.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseReqBean;

/**
 * 上传云信频道 id
 */
public class UploadYunxinReqBean extends BaseReqBean {
    public String channelId;
    public String sessionId;
}
