/*
 * Integer IDs that the event classes pass to the IEvent super constructor. Each of the thirteen
 * values from 1 to 13 is distinct, so a new ID needs an unused value such as 14.
 */
package com.talmelia.app.event.base;

/**
 * 事件ID常量
 */
public class EventIdConstant {

    public static final int EVENT_USER_LOG_IN = 1;
    public static final int EVENT_USER_LOG_OUT = 2;
    public static final int EVENT_USER_REGISTER = 3;
    public static final int EVENT_USER_EDIT = 4;
    public static final int EVENT_USER_REFRESH = 5;

    public static final int EVENT_COIN_UPDATE = 6;
    public static final int EVENT_INTEGRAL_UPDATE = 7;
    public static final int EVENT_RONG_MSG = 8;
    public static final int EVENT_COIN_ADD = 9;
    public static final int EVENT_REFRESH_LIVEROOM = 10;
    public static final int EVENT_REFRESH_UNREAD = 11;

    public static final int EVENT_MAIN_ACTIVITY = 12;
    public static final int EVENT_DELETE_EDITTEXT = 13;
}
