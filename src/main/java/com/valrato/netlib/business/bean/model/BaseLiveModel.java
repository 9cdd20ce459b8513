/*
 * Serializable base for live-room data shared by subclasses, with getRoundPrice formatting the
 * float price as text.
 */
package com.valrato.netlib.business.bean.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class BaseLiveModel implements Serializable {

    public String room_id;
    public float price;
    public int user_id;
    public int type;
    public int third_service = 1;
    public String videoData;

    /**
     * Whole prices print without decimals, e.g. 5.0 gives "5"; others keep one decimal with
     * half-down rounding of the float's binary value, e.g. 2.25 gives "2.2".
     */
    public String getRoundPrice() {
        int bPrice = (int) price;
        if (bPrice == price) return bPrice + "";
        BigDecimal bigDecimal = new BigDecimal(price);
        return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_DOWN).toString();
    }

}
