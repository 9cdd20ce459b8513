/*
 * Adapts host-side callbacks of RTMPCHosterHelper into abstract lowercase hooks for a subclass.
 * These cover line requests, audio lines, messages, RTMP stream state and LAN screen discovery.
 * Most callbacks forward their arguments unchanged. The open-line result is renamed to the
 * create-line hook, and result reason strings are dropped. Plain and barrage messages share one
 * hook, distinguished by type 0 or 1. RTMP audio level feeds the same hook as RTC audio activity.
 * Opening and closing a video render are only logged under the tag RTMPC and reach no hook.
 */
package org.dorradex.rtmpc_hybrid;

import android.util.Log;

public abstract class RTMPCAudioHosterEvent implements RTMPCHosterHelper{

    @Override
    public void OnRTCApplyToLine(String roomId, String userId, String userAgent) {
        onRTCApplyToLine(roomId,userId,userAgent);
    }

    @Override
    public void OnRTCCancelLine(int code, String userId) {
        onRTCCancelLine(code,userId);
    }

    /**
     * Only the numeric code is forwarded, and strReason is discarded.
     */
    @Override
    public void OnRTCLineClosed(int code, String strReason) {onRTCLineClosed(code);}

    @Override
    public void OnRTCMemberNotify(String roomId, String peerId, int count) {
        onRTCMemberNotify(roomId,peerId,count);
    }

    @Override
    public void OnRTCOpenLineResult(int code, String strReason) { onRTCCreateLineResult(code);}

    @Override
    public void OnRTCOpenVideoRender(String roomId, String userId, String streamId, String userName) {
        // Logging is the only effect, so subclasses cannot observe render changes through a hook.
        Log.d("RTMPC","OnRTCOpenVideoRender");
    }

    @Override
    public void OnRTCCloseVideoRender(String roomId, String userId, String streamId) {
        Log.d("RTMPC","OnRTCCloseVideoRender");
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
    public void OnRTCAudioActive(String roomId, String peerId, int level) {
        onRTCAudioActive(roomId,peerId,level);
    }

    @Override
    public void OnRTCAVStatus(String peerId, boolean audio, boolean video) {
        onRTCAVStatus(peerId,audio,video);
    }

    @Override
    public void OnRTCUserBarrage(String roomId, String userId, String userName, String content) {
        // Barrage messages use type 1 and ordinary messages use type 0 in the shared hook.
        onRTCUserMessage(1,roomId,userId,userName,content);
    }

    @Override
    public void OnRTCUserMessage(String roomId, String userId, String userName, String content) {
        onRTCUserMessage(0,roomId,userId,userName,content);
    }

    @Override
    public void OnRtmpStreamFailed(int code) {
        onRtmpStreamFailed(code);
    }

    /**
     * Stream close carries no data and is forwarded as is.
     */
    @Override
    public void OnRtmpStreamClosed() {onRtmpStreamClosed();}

    @Override
    public void OnRtmpStreamOK() {
        onRtmpStreamOk();
    }

    @Override
    public void OnRtmpStreamReconnecting(int times) {
        onRtmpStreamReconnecting(times);
    }

    @Override
    public void OnRtmpStreamStatus(int audioBps, int videoBps) {
        onRtmpStreamStatus(audioBps,videoBps);
    }

    @Override
    public void OnRtmpAudioLevel(String roomId, String peerId, int level) {
        // A positive level is reported as activity at the fixed level 360, whatever its value,
        // while a level of 0 or below is dropped. For example, 12 arrives as 360 and 0 produces
        // nothing.
        if(level > 0){
            onRTCAudioActive(roomId,peerId,360);
        }
    }

    @Override
    public void OnRTCLanScreenFound(String roomId, String peerId, String name) {
        // roomId, peerId and name land in the displayId, userId and userAgent parameters, in that
        // order.
        onRTCLanScreenFound(roomId,peerId,name);
    }

    @Override
    public void OnRTCLanScreenClosed(String roomId) {
        onRTCLanScreenClosed(roomId);
    }

    /**
     * These are hooks for subclasses, and this class calls them only through the matching
     * overrides above.
     */
    public abstract void onRTCCreateLineResult(int result);

    public abstract void onRTCApplyToLine(String roomId,String userId, String userAgent);

    public abstract void onRTCCancelLine(int result, String userId);

    public abstract void onRTCLineClosed(int result);

    public abstract void onRTCOpenAudioLine(String roomId, String userId, String userName);

    public abstract void onRTCCloseAudioLine(String roomId, String userId);

    public abstract void onRTCAudioActive(String roomId, String peerId, int level);

    public abstract void onRTCAVStatus(String peerId, boolean isShareAudio, boolean isShareVideo);

    public abstract void onRTCUserMessage(int type, String roomId,String userId, String userName, String content);

    public abstract void onRTCMemberNotify(String roomId, String peerId, int count);

    public abstract void onRtmpStreamOk();

    public abstract void onRtmpStreamStatus(int audioBps, int videoBps);

    public abstract void onRtmpStreamClosed();

    public abstract void onRtmpStreamFailed(int err);

    public abstract void onRtmpStreamReconnecting(int times);

    public abstract void onRTCLanScreenFound(String displayId,String userId ,String userAgent);

    public abstract void onRTCLanScreenClosed(String displayId);

}
