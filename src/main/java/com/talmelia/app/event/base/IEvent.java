/*
 * Holds an event id and an optional name; toString prints the runtime class name, so an IEvent
 * with id 5 and no name prints as IEvent{eventId=5, eventName=null}.
 */
package com.talmelia.app.event.base;

/**
 * EventBus 事件基类：eventId 取 EventIdConstant 中的值
 */
public class IEvent {

    public Integer eventId;

    private String eventName;

    public IEvent(int eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{eventId=" + eventId + ", eventName=" + eventName + "}";
    }
}
