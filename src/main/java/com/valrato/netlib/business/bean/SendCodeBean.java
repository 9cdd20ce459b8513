package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseRespBean;

/**
 * 发送短信验证码的响应，result 为 "0" 表示成功，否则 desc 为原因
 */
public class SendCodeBean extends BaseRespBean {
    /**
     * Check with "0".equals(result), since result stays null when the key is absent.
     */
    public String result;
    public String desc;
}
