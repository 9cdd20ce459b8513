/*
 * Plain public holder for user, live, room and chat session identifiers.
 */
package com.valrato.livesdk.common;

public class LiveConfig {

    public String userName;
    public String userIcon;
    public String userId;
    public String liveId;
    public String roomId;
    public String chatSessionId;

}
