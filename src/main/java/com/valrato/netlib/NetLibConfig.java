/*
 * Static settings read by the network layer. initBase sets the base URL, the app context and the
 * common parameters. init rebuilds paramMap from those common parameters plus the site parameters,
 * so a site value replaces a common value with the same key.
 */
package com.valrato.netlib;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络库配置：接口地址、Context，以及每个请求都带上的公共参数
 */
public class NetLibConfig {

    /** Retrofit 的 baseUrl */
    public static String BASE_URL;

    public static Context appContext;

    /** 公共参数 + 站点参数，合在一起 */
    public static Map<String, String> paramMap = new HashMap<>();

    private static Map<String, String> commonParams = new HashMap<>();

    /**
     * 基础配置，应用启动时调用一次
     */
    public static void initBase(Context context, String baseUrl, Map<String, String> params) {
        appContext = context.getApplicationContext();
        BASE_URL = baseUrl;
        // Copied, so later changes to the caller's map do not reach the stored parameters.
        commonParams = new HashMap<>(params);
        paramMap = new HashMap<>(commonParams);
    }

    /**
     * 站点参数（如 user_id），每次调用替换上一次的站点参数，公共参数保留
     */
    public static void init(Context context, Map<String, String> siteParams) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        // Starts from commonParams on every call. For example, common {a=1}, then site {u=5}, then
        // site {v=7} leaves paramMap as {a=1, v=7}.
        Map<String, String> map = new HashMap<>(commonParams);
        map.putAll(siteParams);
        // A new map is swapped in instead of changing the old one, so code still holding the old
        // reference keeps an unchanged map.
        paramMap = map;
    }
}
