/*
 * Live statistics: live_time as a string, time and score as ints.
 */
package com.valrato.netlib.business.bean.model;

public class LiveDataModel {

    public String live_time;
    public int time;
    public int score;
}
