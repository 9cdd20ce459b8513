/*
 * Holds mutable link-mic state: whether this user is in the mic or is the master, who is on or
 * allowed the mic, a coin count and an allow timestamp.
 */
package com.talmelia.app.data.model.local;

public class LinkMicStatus {

    public boolean inLinkMic = false;
    public boolean isMaster;
    public boolean isHangupFromMaster;
    public int fakeCoin;
    public long allowStamp;

    public boolean otherInMic = false;


    public int third_service;
    public String curMicUserId;
    public String allowMicUserId;

    /**
     * Sets only isMaster and third_service; the other fields keep false, 0 or null.
     */
    public LinkMicStatus(boolean isMaster, int third_service) {
        this.isMaster = isMaster;
        this.third_service = third_service;
    }
}
