/*
 * Sign result: float amount and add_amount, int day and code.
 */
package com.valrato.netlib.business.bean.model;

public class SignModel {

    public float amount;
    public float add_amount;
    public int day;
    public int code;
}
