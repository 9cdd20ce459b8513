/*
 * Public id, name and headimgurl fields, the same shape as UserInfoModel.
 */
package com.valrato.netlib.business.bean.model;

public class EditUserInfoModel {

    public int id;
    public String name;
    public String headimgurl;
}
