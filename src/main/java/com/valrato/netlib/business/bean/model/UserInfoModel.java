/*
 * Basic id, name and headimgurl fields; LiveUserModel extends this class.
 */
package com.valrato.netlib.business.bean.model;

public class UserInfoModel {

    public int id;
    public String name;
    public String headimgurl;
}
