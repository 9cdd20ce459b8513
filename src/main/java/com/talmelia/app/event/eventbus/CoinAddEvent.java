/*
 * Carries a coin increment and the resulting total, tagged with the coin-add ID and a matching
 * event name.
 */
package com.talmelia.app.event.eventbus;

import com.talmelia.app.event.base.EventIdConstant;
import com.talmelia.app.event.base.IEvent;

/**
 * 金币 改变
 */
public class CoinAddEvent extends IEvent {

    public float addCoin;//增长的金币
    public float total;//总金额

    public CoinAddEvent() {
        super(EventIdConstant.EVENT_COIN_ADD);
        setEventName("EVENT_COIN_ADD");
    }

}
