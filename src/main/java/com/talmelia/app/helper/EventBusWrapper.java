/*
 * Posts any object to the default greenrobot EventBus through one static call.
 */
package com.talmelia.app.helper;

import org.greenrobot.eventbus.EventBus;

public class EventBusWrapper {

    public static void post(Object o) {
        EventBus.getDefault().post(o);
    }
}
