/*
 * Records one day's random card draw: a random card number, the date it applies to, an upright or
 * reversed flag and today's position. It round-trips through JSON, with toString serializing
 * through ObjectConverter and fromJson parsing back, returning null for null or empty input.
 */
package com.talmelia.app.data.model.local;

import android.text.TextUtils;

import com.valrato.toollib.android.helper.ObjectConverter;

/**
 * <pre>
 *     desc   : 针对每天生成的对象 随机 一个Position(本次) 和 前一次的Position
 * </pre>
 */

public class DailyRandomObject {

    public int randomCardNum;

    /**
     * 描述 生效日期 yyyyMMdd
     */
    public String dayDate;

    /**
     * 正逆位
     */
    public boolean zhengWei;

    /**
     * 今天的位置，-1 表示未设置
     */
    public int todayPosition = -1;


    public DailyRandomObject() {

    }

    /**
     * zhengWei is not set by this constructor and stays false.
     */
    public DailyRandomObject(int randomCardNum, int todayPosition, String date) {
        this.randomCardNum = randomCardNum;
        this.todayPosition = todayPosition;
        this.dayDate = date;
    }

    public static DailyRandomObject fromJson(String json) {
        // TextUtils.isEmpty treats null and an empty string alike, so both return null without
        // calling the converter.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return ObjectConverter.convert(json, DailyRandomObject.class);
    }

    @Override
    public String toString() {
        return ObjectConverter.toJson(this);
    }
}
