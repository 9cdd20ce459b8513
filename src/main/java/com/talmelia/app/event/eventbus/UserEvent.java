/*
 * An event that carries only the ID its caller passes in.
 */
package com.talmelia.app.event.eventbus;

import com.talmelia.app.event.base.IEvent;

public class UserEvent extends IEvent {
    public UserEvent(int eventId) {
        super(eventId);
    }
}
