/*
 * Storage key names, each spelled the same as its constant, for the last saved user, a
 * channel-created flag, the last app version, the daily fate record, device identification values
 * and cached divination records.
 */
package com.talmelia.app.config.constant;

public class SpConstant {


    /** 是否已经登陆过 **/
    public static final String LAST_SAVE_USER = "LAST_SAVE_USER";


    public static final String HAD_CREATE_CHANEL = "HAD_CREATE_CHANEL";


    public static final String LAST_APP_VERSION = "LAST_APP_VERSION";

    /** 每天的塔罗牌记录 **/
    public static final String LAST_DAILY_FATE = "LAST_DAILY_FATE";



    /** 每个用户有一个唯一的标识，用来区分设备 **/
    /** 生成唯一的标识 rAndom uuid **/
    public static final String RANDOM_UUID = "RANDOM_UUID";
    /** 设备标识码 （用来区分不同的设备的唯一标识） **/
    public static final String DEVICE_IDENTIFICATION_ID = "DEVICE_IDENTIFICATION_ID";
    /** 设备的MAC地址位置信息,辅助寻找唯一的标识 **/
    public static final String DEVICE_MAC_ADDRESS = "DEVICE_MAC_ADDRESS";




    /** 占卜返回数据缓存 **/
    public static final String DIVINATION_RECORD_LIST = "DIVINATION_RECORD_LIST";

}
