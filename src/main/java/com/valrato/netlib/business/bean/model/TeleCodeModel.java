/*
 * Pairs a country name with its telephone code string.
 */
package com.valrato.netlib.business.bean.model;

public class TeleCodeModel {

    public String country;
    public String tel_code;

}
