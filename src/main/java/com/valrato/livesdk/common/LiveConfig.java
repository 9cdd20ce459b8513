package com.valrato.livesdk.common;

/**
 * Only liveId is read by the code shown here, for error reports.
 */
public class LiveConfig {

    public String userName;
    public String userIcon;
    public String userId;
    public String liveId;
    public String roomId;
    public String chatSessionId;

}
