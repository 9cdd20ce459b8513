package com.valrato.toollib;

/**
 * 通用配置类型
 */
public class CommonConfig {
    /**
     * SharedPreferences中,保存用户id的key字段
     */
    public static final String USER_ID = "user_id";
    /**
     * 用户id
     */
    public static int userId = 0;
}
