/*
 * Pairs the accid and yxtoken strings.
 */
package com.valrato.netlib.business.bean.model;

public class YunXinTokenModel {

    public String accid;
    public String yxtoken;
}
