/*
 * Callbacks for the viewer's side, one method per event and none returning a value. The Rtmplayer
 * group reports the pulled stream becoming ready and starting, its cache time and bitrate, its
 * loading percent, and its close with an error code. The RTC group covers joining, applying for,
 * hanging up and leaving a line, and peers' audio level and audio or video state. It also covers
 * user messages and barrage, member counts, share open and close, video renders per stream, and
 * live start and stop.
 */
package org.dorradex.rtmpc_hybrid;

/**
 * RTMPC 游客端（观众）回调
 */
public interface RTMPCGuestHelper {

    void OnRtmplayerOK();

    void OnRtmplayerStart();

    void OnRtmplayerStatus(int cacheTime, int curBitrate);

    void OnRtmplayerLoading(int percent);

    void OnRtmplayerClosed(int errCode);

    void OnRtmpAudioLevel(String roomId, String peerId, int level);

    void OnRTCAudioActive(String roomId, String peerId, int level);

    void OnRTCAVStatus(String peerId, boolean audio, boolean video);

    void OnRTCJoinLineResult(int code, String strReason);

    void OnRTCApplyLineResult(int code);

    void OnRTCHangupLine();

    void OnRTCLineLeave(int code, String strReason);

    void OnRTCOpenAudioLine(String roomId, String userId, String userName);

    void OnRTCCloseAudioLine(String roomId, String userId);

    void OnRTCUserMessage(String roomId, String userId, String userName, String content);

    void OnRTCUserBarrage(String roomId, String userId, String userName, String content);

    void OnRTCMemberNotify(String roomId, String peerId, int count);

    void OnRTCUserShareOpen(int type, String roomId, String userId, String muxKey);

    void OnRTCUserShareClose();

    void OnRTCOpenVideoRender(String roomId, String userId, String streamId, String userName);

    void OnRTCCloseVideoRender(String roomId, String userId, String streamId);

    void OnRTCLiveStart();

    void OnRTCLiveStop();
}
