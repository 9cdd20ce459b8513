/*
 * Holds the logged-in user's coin balance as a whole number, set from AccountManager when a user
 * is stored, and posts EVENT_COIN_UPDATE on the default EventBus when the balance changes.
 */
package com.talmelia.app.manager;

import android.content.Context;

import com.talmelia.app.event.base.EventIdConstant;
import com.talmelia.app.event.eventbus.UserEvent;

import org.greenrobot.eventbus.EventBus;

public class CoinsManager {

    private static final String TAG               = "CoinsManager";

    private static CoinsManager mInstance;

    private Context             mContext          = null;

    /**
     * Starts at 0, so a first update to a balance below 1 posts no event.
     */
    private int                 coinCount;

    private CoinsManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public final static CoinsManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CoinsManager.class) {
                if (mInstance == null) {
                    mInstance = new CoinsManager(context);
                }
            }
        }
        return mInstance;
    }

    public void updateCoinCount(double coinCount) {
        // The whole part is compared with the stored int, so 10.5 against 10 is no change.
        if ((int) coinCount == this.coinCount) return;
        // The cast truncates toward zero: 10.9 is stored as 10.
        this.coinCount = (int) coinCount;
        UserEvent event = new UserEvent(EventIdConstant.EVENT_COIN_UPDATE);
        event.setEventName("EVENT_COIN_UPDATE");
        EventBus.getDefault().post(event);
    }

    public int getCoinCount() {
        return coinCount;
    }

    public int getCoin() {
        return coinCount;
    }

    /**
     * The boundary counts as enough: a price of 10 against 10 coins is true.
     */
    public boolean hasEnoughCoin(int price) {
        return price <= coinCount;
    }

}
