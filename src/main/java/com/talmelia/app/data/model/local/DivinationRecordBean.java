/*
 * Wraps a divination record next to deprecated title and time fields.
 */
package com.talmelia.app.data.model.local;

public class DivinationRecordBean {

    public DivinationRecord divinationRecord;


    @Deprecated
    public String title;

    @Deprecated
    public long time;
}
