package org.dorradex.rtmpc_hybrid;

import android.util.Log;

/**
 * Adapter from the SDK host callbacks to lower-camel abstract hooks; video render callbacks are
 * only logged, never forwarded to subclasses.
 */
public abstract class RTMPCAudioHosterEvent implements RTMPCHosterHelper{

    @Override
    public void OnRTCApplyToLine(String s, String s1, String s2) {
        onRTCApplyToLine(s,s1,s2);
    }

    @Override
    public void OnRTCCancelLine(int i, String s) {
        onRTCCancelLine(i,s);
    }

    /**
     * The string argument is dropped; only the result code reaches onRTCLineClosed.
     */
    @Override
    public void OnRTCLineClosed(int i, String s) {onRTCLineClosed(i);}

    @Override
    public void OnRTCMemberNotify(String s, String s1, int i) {
        onRTCMemberNotify(s,s1,i);
    }

    @Override
    public void OnRTCOpenLineResult(int i, String s) { onRTCCreateLineResult(i);}

    @Override
    public void OnRTCOpenVideoRender(String s, String s1, String s2, String s3) {
        // Logged only; no abstract hook exists for video render in this audio host adapter.
        Log.d("RTMPC","OnRTCOpenVideoRender");
    }

    @Override
    public void OnRTCCloseVideoRender(String s, String s1, String s2) {
        Log.d("RTMPC","OnRTCCloseVideoRender");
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
    public void OnRTCAudioActive(String s, String s1, int i) {
        onRTCAudioActive(s,s1,i);
    }

    @Override
    public void OnRTCAVStatus(String s, boolean b, boolean b1) {
        onRTCAVStatus(s,b,b1);
    }

    @Override
    public void OnRTCUserBarrage(String s, String s1, String s2, String s3) {
        // Barrage maps to type 1 and plain message to type 0 in the shared onRTCUserMessage hook.
        onRTCUserMessage(1,s,s1,s2,s3);
    }

    @Override
    public void OnRTCUserMessage(String s, String s1, String s2, String s3) {
        onRTCUserMessage(0,s,s1,s2,s3);
    }

    @Override
    public void OnRtmpStreamFailed(int i) {
        onRtmpStreamFailed(i);
    }

    @Override
    public void OnRtmpStreamClosed() {onRtmpStreamClosed();}

    @Override
    public void OnRtmpStreamOK() {
        onRtmpStreamOk();
    }

    @Override
    public void OnRtmpStreamReconnecting(int i) {
        onRtmpStreamReconnecting(i);
    }

    @Override
    public void OnRtmpStreamStatus(int i, int i1) {
        onRtmpStreamStatus(i,i1);
    }

    @Override
    public void OnRtmpAudioLevel(String s, String s1, int i) {
        // As on the guest side, any positive RTMP level becomes an audio-active event with the
        // constant level 360; non-positive levels produce nothing.
        if(i > 0){
            onRTCAudioActive(s,s1,360);
        }
    }

    @Override
    public void OnRTCLanScreenFound(String roomId, String peerId, String name) {
        // Arguments pass straight through, but the hook names them displayId, userId and userAgent
        // rather than roomId, peerId and name.
        onRTCLanScreenFound(roomId,peerId,name);
    }

    @Override
    public void OnRTCLanScreenClosed(String roomId) {
        onRTCLanScreenClosed(roomId);
    }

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
