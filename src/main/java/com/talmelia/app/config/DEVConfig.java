package com.talmelia.app.config;

/**
 * Each mode compares against the fixed literal "release", so ALPHA_MODE, BETA_MODE, DEBUG_MODE,
 * DEV and DEBUG_API are all false.
 */
public class DEVConfig {

    /**
     * 正式版 alpha 测试版 debug DEBUG
     */

    /** app日志前缀标识 */
    public static final String TAG = "TAROT/ZMR";

    /** 测试版本 */
    public static final boolean ALPHA_MODE = "release".equals("alpha");

    /** 测试版 */
    public static final boolean BETA_MODE = "release".equals("beta");

    /** 调试 */
    public static final boolean DEBUG_MODE = "release".equals("debug");

    /** DEV环境 开发模式 */
    public static final boolean DEV = BETA_MODE || ALPHA_MODE || DEBUG_MODE;
    /** debug请求地址 */
    public static final boolean DEBUG_API = ALPHA_MODE || DEBUG_MODE;
}
