/*
 * Numeric module and event-type codes for statistics, grouped in two nested classes; every field
 * is a non-final static, so values can be reassigned at run time.
 */
package com.talmelia.app.config.constant;

public class StatisticsConstant {

    /**
     * 直播的modules
     */
    public static class Module {
        /**
         * PUSH has no initializer, so it holds Java's default 0 until assigned.
         */
        public static  int LIVE = 1;
        //进入直播间模块
        public static  int PUSH;

    }

    public static class Type {
        public static int DEFAULT = 10000;
        //支付：充值提示
        public static int IN_MIC_RECHARGE = 1;
        public static int REPLY = 1;

        //支付：金币不足（充值）
        public static int COIN_NOT_ENOUGH_RECHARGE = 2;

        //直播: 进入直播间
        public static  int AUDIENCE_ENTER = 5;

        /**
         * CLICK_LINK_MIC and REPORT have no initializer and so read as 0 until assigned.
         */
        public static  int CLICK_LINK_MIC;
        public static  int SEND_DIVINE_RECORD = 3;
        public static  int SEND_DIVINE_NOW = 4;
        public static  int REPORT;


    }
}
