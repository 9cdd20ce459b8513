/*
 * UserInfoModel plus the isLink flag, which starts false.
 */
package com.valrato.netlib.business.bean.model;

//直播用户实体类
public class LiveUserModel extends UserInfoModel {

    public boolean isLink = false;//是否连麦上

}
