/*
 * Adapts the guest-side callbacks of RTMPCGuestHelper into a smaller set of abstract lowercase
 * hooks that a subclass implements. Each interface callback forwards its arguments, sometimes
 * reshaped. Player callbacks pass through unchanged. Audio level from the RTMP path is folded into
 * the same hook as RTC audio activity. Plain and barrage messages share one hook, told apart by a
 * type code. Reason strings from join and leave results are dropped, so subclasses see only the
 * numeric code. Video render and live start and stop callbacks are absorbed as no-ops.
 */
package org.dorradex.rtmpc_hybrid;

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
    public void OnRtmplayerStatus(int cacheTime, int curBitrate) {
        // cacheTime and curBitrate are passed, in that order, into the hook's status and code
        // parameters.
        onRtmpPlayerStatus(cacheTime, curBitrate);
    }

    @Override
    public void OnRtmplayerLoading(int percent) {
        onRtmpPlayerLoading(percent);
    }

    @Override
    public void OnRtmplayerClosed(int errCode) {
        onRtmpPlayerClosed(errCode);
    }

    @Override
    public void OnRtmpAudioLevel(String roomId, String peerId, int level) {
        // Only a positive level counts as activity, and zero or negative levels produce no
        // callback. When it does fire, the real level is replaced by the fixed 360, so level 5 and
        // level 90 both arrive as 360.
        if(level > 0){
            onRTCAudioActive(roomId,peerId,360);
        }
    }

    @Override
    public void OnRTCAudioActive(String roomId, String peerId, int level) {
        onRTCAudioActive(roomId,peerId,level);
    }

    @Override
    public void OnRTCAVStatus(String peerId, boolean audio, boolean video) {
        onRTCAVStatus(peerId,audio,video);
    }

    @Override
    public void OnRTCJoinLineResult(int code, String strReason) {
        // strReason is discarded, and only code reaches the subclass.
        onRTCJoinLineResult(code);
    }

    @Override
    public void OnRTCApplyLineResult(int code) {
        onRTCApplyLineResult(code);
    }

    @Override
    public void OnRTCHangupLine() {
        onRTCHangupLine();
    }

    @Override
    public void OnRTCLineLeave(int code, String strReason) {
        // As with the join result, the reason string is dropped before the hook is called.
        onRTCLineLeave(code);
    }

    @Override
    public void OnRTCOpenAudioLine(String roomId, String userId, String userName) {
        onRTCOpenAudioLine(roomId,userId,userName);
    }

    @Override
    public void OnRTCCloseAudioLine(String roomId, String userId) {
        onRTCCloseAudioLine(roomId,userId);
    }

    @Override
    public void OnRTCUserMessage(String roomId, String userId, String userName, String content) {
        // Type 0 marks an ordinary message, while the barrage callback below uses 1 for the same
        // hook.
        onRTCUserMessage(0,roomId,userId,userName,content);
    }

    @Override
    public void OnRTCUserBarrage(String roomId, String userId, String userName, String content) {
        onRTCUserMessage(1,roomId,userId,userName,content);
    }

    @Override
    public void OnRTCMemberNotify(String roomId, String peerId, int count) {
        onRTCMemberNotify(roomId,peerId,count);
    }

    @Override
    public void OnRTCUserShareOpen(int type, String roomId, String userId, String muxKey) {
        onRTCUserShareOpen(type,roomId,userId,muxKey);
    }

    @Override
    public void OnRTCUserShareClose() {
        onRTCUserShareClose();
    }

    /**
     * Subclasses implement these hooks, and this class calls each one only from the matching
     * capitalized callback above.
     */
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
     * Video render and live start and stop events are accepted and ignored, so a subclass receives
     * nothing for them.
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
