/*
 * Holds the logged-in user's integral balance as a float, set from AccountManager, and posts
 * EVENT_INTEGRAL_UPDATE on the default EventBus whenever the value changes.
 */
package com.talmelia.app.manager;

import android.content.Context;

import com.talmelia.app.event.base.EventIdConstant;
import com.talmelia.app.event.eventbus.UserEvent;

import org.greenrobot.eventbus.EventBus;

public class IntegralManager {

    private static final String TAG               = "IntegralManager";

    private static IntegralManager mInstance;

    private Context mContext          = null;

    private float integralCount;

    private IntegralManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public final static IntegralManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (IntegralManager.class) {
                if (mInstance == null) {
                    mInstance = new IntegralManager(context);
                }
            }
        }
        return mInstance;
    }

    public void updateIntegralCount(float integralCount) {
        // Exact float comparison, so a move from 10.0 to 10.5 posts an event, unlike the truncated
        // coin balance.
        if (integralCount == this.integralCount) return;
        this.integralCount = integralCount;
        UserEvent event = new UserEvent(EventIdConstant.EVENT_INTEGRAL_UPDATE);
        event.setEventName("EVENT_INTEGRAL_UPDATE");
        EventBus.getDefault().post(event);
    }

    public float getIntegralCount() {
        return integralCount;
    }

    public boolean hasEnoughIntegral(int price) {
        // The int price is widened to float; a price of 10 against 9.5 is false and against 10.0
        // true.
        return price <= integralCount;
    }

}
