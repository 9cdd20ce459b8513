package org.dorradex.rtmpc_hybrid;

/**
 * Adapter from the SDK guest callbacks to lower-camel abstract hooks; subclasses implement only
 * the hooks, and the video render and live start/stop callbacks are dropped as no-ops.
 */
public abstract class RTMPCAudioGuestEvent implements RTMPCGuestHelper{

    @Override
    public void OnRtmplayerOK() {
        onRtmpPlayerOk();
    }

    @Override
    public void OnRtmplayerStart() {
        onRtmpPlayerStart();
    }

    @Override
    public void OnRtmplayerStatus(int i, int i1) {
        onRtmpPlayerStatus(i, i1);
    }

    @Override
    public void OnRtmplayerLoading(int i) {
        onRtmpPlayerLoading(i);
    }

    @Override
    public void OnRtmplayerClosed(int i) {
        onRtmpPlayerClosed(i);
    }

    @Override
    public void OnRtmpAudioLevel(String s, String s1, int i) {
        // Any positive RTMP audio level is reported as an audio-active event with a fixed level of
        // 360, so the incoming value only decides whether the event fires; zero or negative levels
        // are dropped.
        if(i > 0){
            onRTCAudioActive(s,s1,360);
        }
    }

    @Override
    public void OnRTCAudioActive(String s, String s1, int i) {
        onRTCAudioActive(s,s1,i);
    }

    @Override
    public void OnRTCAVStatus(String s, boolean b, boolean b1) {
        onRTCAVStatus(s,b,b1);
    }

    @Override
    public void OnRTCJoinLineResult(int i, String s) {
        // The string argument is discarded; subclasses only see the result code.
        onRTCJoinLineResult(i);
    }

    @Override
    public void OnRTCApplyLineResult(int i) {
        onRTCApplyLineResult(i);
    }

    @Override
    public void OnRTCHangupLine() {
        onRTCHangupLine();
    }

    @Override
    public void OnRTCLineLeave(int i, String s) {
        // Only the int is forwarded, as socketId; the string is dropped.
        onRTCLineLeave(i);
    }

    @Override
    public void OnRTCOpenAudioLine(String s, String s1, String s2) {
        onRTCOpenAudioLine(s,s1,s2);
    }

    @Override
    public void OnRTCCloseAudioLine(String s, String s1) {
        onRTCCloseAudioLine(s,s1);
    }

    @Override
    public void OnRTCUserMessage(String s, String s1, String s2, String s3) {
        // Plain messages and barrages share one hook, told apart by type: 0 here, 1 for barrage.
        onRTCUserMessage(0,s,s1,s2,s3);
    }

    @Override
    public void OnRTCUserBarrage(String s, String s1, String s2, String s3) {
        onRTCUserMessage(1,s,s1,s2,s3);
    }

    @Override
    public void OnRTCMemberNotify(String s, String s1, int i) {
        onRTCMemberNotify(s,s1,i);
    }

    @Override
    public void OnRTCUserShareOpen(int i, String s, String s1, String s2) {
        onRTCUserShareOpen(i,s,s1,s2);
    }

    @Override
    public void OnRTCUserShareClose() {
        onRTCUserShareClose();
    }

    public abstract void onRtmpPlayerOk();

    public abstract void onRtmpPlayerStart();

    public abstract void onRtmpPlayerStatus(int status,int code);

    public abstract void onRtmpPlayerLoading(int percent);

    public abstract void onRtmpPlayerClosed(int errId);

    public abstract void onRTCAVStatus(String peerId, boolean isShareAudio, boolean isShareVideo);

    public abstract void onRTCAudioActive(String roomId, String peerId, int level);

    public abstract void onRTCJoinLineResult(int result);

    public abstract void onRTCApplyLineResult(int result);

    public abstract void onRTCHangupLine();

    public abstract void onRTCLineLeave(int socketId);

    public abstract void onRTCOpenAudioLine(String roomId, String userId, String userName);

    public abstract void onRTCCloseAudioLine(String roomId, String userId);

    public abstract void onRTCUserMessage(int type, String roomId,String userId, String userName, String content);

    public abstract void onRTCMemberNotify(String roomId, String peerId, int count);

    public abstract void onRTCUserShareOpen(int type, String roomId,String userId, String muxKey);

    public abstract void onRTCUserShareClose();

    /**
     * Video render callbacks are ignored in this audio-only adapter; override here to handle them.
     */
    @Override
    public void OnRTCCloseVideoRender(String roomId, String userId, String streamId) {

    }

    @Override
    public void OnRTCOpenVideoRender(String roomId, String userId, String streamId, String userName) {

    }

    @Override
    public void OnRTCLiveStart() {

    }

    @Override
    public void OnRTCLiveStop() {

    }
}
