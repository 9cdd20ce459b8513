/*
 * Events that a host-side live engine reports to its caller: link requests and hang-ups, stream
 * reconnect attempts, room join, users arriving or leaving, and errors.
 */
package com.valrato.livesdk.masterlib;

/**
 * 主播端直播引擎的事件回调
 */
public interface ILiveEventCallbacks {

    void onUserApplyLink(String strLivePeerId, String strUserId, String strUserData);

    void onHangUpLine(int nCode, String linkUserId);

    void onRtcStreamReconnecting(int nTimes);

    void onJoinRoomSuccess(String chatSessionId, long chatId);

    void onUserJoined(String account);

    void onUserLeave(String account, int event);

    /**
     * @param methodId 出错的步骤，1 为创建房间
     */
    void onError(int sdkCode, int methodId);
}
