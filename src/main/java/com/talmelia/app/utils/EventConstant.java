/*
 * Holds a single event id string whose value equals its name.
 */
package com.talmelia.app.utils;

public class EventConstant {

    public static final String EVENT_DAILY_FATE = "EVENT_DAILY_FATE";
}
