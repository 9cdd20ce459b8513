/*
 * Callbacks for the hosting side, one method per event and none returning a value. The RtmpStream
 * group reports the pushed stream becoming ready, reconnecting with a times count, its audio and
 * video bitrates, failure with a code, and close. The RTC group covers opening and closing a line,
 * guests applying and cancelling, and video renders per stream. It also covers audio lines, peers'
 * audio level and audio or video state, messages, barrage, member counts, and LAN screens found
 * and closed.
 */
package org.dorradex.rtmpc_hybrid;

/**
 * RTMPC 主播端回调
 */
public interface RTMPCHosterHelper {

    void OnRtmpStreamOK();

    void OnRtmpStreamReconnecting(int times);

    void OnRtmpStreamStatus(int audioBps, int videoBps);

    void OnRtmpStreamFailed(int code);

    void OnRtmpStreamClosed();

    void OnRtmpAudioLevel(String roomId, String peerId, int level);

    void OnRTCOpenLineResult(int code, String strReason);

    void OnRTCApplyToLine(String roomId, String userId, String userAgent);

    void OnRTCCancelLine(int code, String userId);

    void OnRTCLineClosed(int code, String strReason);

    void OnRTCOpenVideoRender(String roomId, String userId, String streamId, String userName);

    void OnRTCCloseVideoRender(String roomId, String userId, String streamId);

    void OnRTCOpenAudioLine(String roomId, String userId, String userName);

    void OnRTCCloseAudioLine(String roomId, String userId);

    void OnRTCAudioActive(String roomId, String peerId, int level);

    void OnRTCAVStatus(String peerId, boolean audio, boolean video);

    void OnRTCUserMessage(String roomId, String userId, String userName, String content);

    void OnRTCUserBarrage(String roomId, String userId, String userName, String content);

    void OnRTCMemberNotify(String roomId, String peerId, int count);

    void OnRTCLanScreenFound(String roomId, String peerId, String name);

    void OnRTCLanScreenClosed(String roomId);
}
