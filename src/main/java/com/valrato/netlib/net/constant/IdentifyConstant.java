package com.valrato.netlib.net.constant;

/**
 * @explain 用户标识常量类
 */
public class IdentifyConstant {

  /** 设备id */
  public static final String DEVICE_IDENTIFICATION_ID = "DEVICE_IDENTIFICATION_ID";
  /** 设备mac地址 */
  public static final String DEVICE_MAC_ADDRESS = "DEVICE_MAC_ADDRESS";
  /** 随机UUID */
  public static final String RANDOM_UUID = "RANDOM_UUID";
}
