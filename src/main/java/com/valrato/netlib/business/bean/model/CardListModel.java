/*
 * Serializable card data; element, type, stars and cDescription start as empty strings rather than
 * null, so they are non-null until reassigned.
 */
package com.valrato.netlib.business.bean.model;

import java.io.Serializable;

public class CardListModel implements Serializable {
    public boolean isLoading = false;//是否在加载动画  默认false

    public int cid;
    public String name;

    public String element = "";
    public String type = "";
    public String stars = "";
    public String cDescription = "";


    public int palaceRandom;
    public String front; //正面图片
    public String back; //反面图片

    public String keywords;
    public String imgUrlStr;
}
