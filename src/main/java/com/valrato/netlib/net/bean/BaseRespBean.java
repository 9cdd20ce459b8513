/*
 * Base for all responses: code and message are parsed from the JSON, and code 200 means success.
 */
package com.valrato.netlib.net.bean;

/**
 * 响应基类，code 200 为成功
 */
public class BaseRespBean {
    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
