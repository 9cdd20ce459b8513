/*
 * Collects request parameters in insertion order and either exposes the map as it is or renders it
 * as a URL query string.
 */
package com.talmelia.app.deprecated.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * NetHelper 的请求参数：POST 时逐个写入表单，GET 时拼成查询串
 */
public class RequestParams {
    /**
     * LinkedHashMap keeps the order of first insertion; putting an existing key replaces its value
     * but keeps its place.
     */
    private final Map<String, String> urlParams = new LinkedHashMap<>();

    /** 值为 null 的参数不发送 */
    public void put(String key, String value) {
        if (value != null) {
            urlParams.put(key, value);
        }
    }

    /**
     * Int values are always stored, as decimal text.
     */
    public void put(String key, int value) {
        urlParams.put(key, String.valueOf(value));
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    /**
     * 以 "?" 开头的查询串，值已做 URL 编码；没有参数时为空串
     */
    public String getParams() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            // Only values are encoded, not keys: put("q", "a b") followed by put("n", 2) gives
            // "?q=a+b&n=2", since URLEncoder turns a space into "+".
            sb.append(sb.length() == 0 ? "?" : "&").append(entry.getKey()).append("=");
            try {
                sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.toString();
    }
}
