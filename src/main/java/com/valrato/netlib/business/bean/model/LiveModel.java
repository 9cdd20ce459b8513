/*
 * Live-room list entry extending BaseLiveModel with host name, avatar, room and session fields,
 * plus total as an int.
 */
package com.valrato.netlib.business.bean.model;

import java.math.BigDecimal;

public class LiveModel extends BaseLiveModel {

    public String updated_at;
    public String begin;
    public String headimgurl;
    public String room_icon;
    public String session_id;
    public String room_title;
    public int total;
    public String area;
    public String username;
    public String room_name;

    /**
     * Repeats BaseLiveModel.getRoundPrice line for line, so a change to the rounding must be made
     * in both places.
     */
    @Override
    public String getRoundPrice() {
        int bPrice = (int) price;
        if (bPrice == price) return bPrice + "";
        BigDecimal bigDecimal = new BigDecimal(price);
        return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_DOWN).toString();
    }
}
