/*
 * An event whose ID comes from the caller rather than being fixed here.
 */
package com.talmelia.app.event.eventbus;

import com.talmelia.app.event.base.IEvent;

public class RefreshEvent extends IEvent {

    public RefreshEvent(int type) {
        super(type);
    }
}
