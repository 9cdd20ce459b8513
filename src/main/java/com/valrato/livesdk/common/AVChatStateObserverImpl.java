/*
 * Receives audio and video chat state callbacks from the NIM AVChat SDK, logs most of them through
 * LiveLog, and sends some as ErrorCollectAction reports of type yunxin tagged with the current
 * live id. Join results, user leaves, protocol incompatibility, server disconnects and live events
 * outside a skip list are reported, each with the callback's code as error code. setLiveConfig has
 * to run before any of those reporting callbacks fires, because each reads liveId from the stored
 * config.
 */
package com.valrato.livesdk.common;

import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.valrato.netlib.collect.ErrorCollectAction;

import java.util.Map;

public class AVChatStateObserverImpl implements AVChatStateObserver {

    private static final String TAG = "AVChatStateObserverImpl";

    /**
     * Source of liveId for every report; it is null until setLiveConfig runs, and the reporting
     * callbacks dereference it without a check.
     */
    private LiveConfig liveConfig;

    public void setLiveConfig(LiveConfig liveConfig) {
        this.liveConfig = liveConfig;
    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
        LiveLog.d(TAG,"onTakeSnapshotResult: --- account --- "+account+" --- success --- "+success+" --- file --- "+file);
    }

    @Override
    public void onAVRecordingCompletion(String account, String filePath) {
        LiveLog.d(TAG,"onAVRecordingCompletion: --- account --- "+account + " --- filePath --- "+filePath);
    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {
        LiveLog.d(TAG,"onAudioRecordingCompletion: --- "+filePath);
    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {
        LiveLog.d(TAG,"onLowStorageSpaceWarning: --- "+availableSize);
    }

    @Override
    public void onAudioMixingProgressUpdated(long curPostion, long totalLength) {
        LiveLog.d(TAG,"onAudioMixingProgressUpdated: --- "+curPostion+" --- durationMs --- "+totalLength);
    }

    @Override
    public void onAudioMixingEvent(int reason) {
        LiveLog.d(TAG,"onAudioMixingEvent: --- "+reason);
    }

    /**
     * Session statistics are ignored: they are neither logged nor reported.
     */
    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {

    }

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
        LiveLog.d(TAG,"onJoinedChannel: --- code --- "+code+" --- audioFile --- "+audioFile + " --- elapsed --- "+elapsed);
        // Every join result is reported, whatever its code, with a null message and a null extra.
        // The audio file name and the elapsed time appear only in the log, and videoFile is not
        // logged at all.
        new ErrorCollectAction.Builder().setType("yunxin").setErrorCode(code).setMethod("onJoinedChannel").setErrorMessage(null).
                setLiveId(liveConfig.liveId).
                setExtra(null).build().send();
    }

    @Override
    public void onUserJoined(String account) {
        LiveLog.d(TAG,"onUserJoined: --- "+account);
    }

    @Override
    public void onUserLeave(String account, int event) {
        LiveLog.d(TAG,"onUserLeave: --- account --- "+account +" --- event --- "+event);
        // The leave event is used twice, as error code and inside extra, so event 1 gives error
        // code 1 and extra "event:1".
        new ErrorCollectAction.Builder().setType("yunxin").setErrorCode(event).setMethod("onUserLeave").setErrorMessage(null).
                setLiveId(liveConfig.liveId).
                setExtra("event:"+event).build().send();
    }

    @Override
    public void onLeaveChannel() {
        LiveLog.d(TAG,"onLeaveChannel");
    }

    @Override
    public void onProtocolIncompatible(int status) {
        LiveLog.d(TAG,"onProtocolIncompatible: --- "+status);
        new ErrorCollectAction.Builder().setType("yunxin").setErrorCode(status).setMethod("onProtocolIncompatible").setErrorMessage(null).
                setLiveId(liveConfig.liveId).
                setExtra(null).build().send();
    }

    @Override
    public void onDisconnectServer(int code) {
        // Unlike the other reporting callbacks, this one sends its report without writing a log
        // line first.
        new ErrorCollectAction.Builder().setType("yunxin").setErrorCode(code).setMethod("onDisconnectServer").setErrorMessage(null).
                setLiveId(liveConfig.liveId).
                setExtra(null).build().send();
    }

    @Override
    public void onCallEstablished() {
        LiveLog.d(TAG,"onCallEstablished");
    }

    @Override
    public void onDeviceEvent(int code, String desc) {
        LiveLog.d(TAG,"onDeviceEvent: --- code --- "+code + " --- desc --- "+desc);
    }

    @Override
    public void onConnectionTypeChanged(int netType) {
        LiveLog.d(TAG,"onConnectionTypeChanged: --- "+netType);
    }

    /**
     * Network quality updates and their stats are dropped without logging.
     */
    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {
        LiveLog.d(TAG,"onFirstVideoFrameAvailable: --- "+account);
    }

    @Override
    public void onFirstVideoFrameRendered(String user) {
        LiveLog.d(TAG,"onFirstVideoFrameRendered: --- "+user);
    }

    @Override
    public void onVideoFrameResolutionChanged(String user, int width, int height, int rotate) {
        LiveLog.d(TAG,"onVideoFrameResolutionChanged: --- user --- "+user+" --- width --- "+width+" --- height --- "+height+" --- rotate --- "+rotate);
    }

    @Override
    public void onVideoFpsReported(String account, int fps) {
        LiveLog.d(TAG,"onVideoFpsReported: --- account --- "+account+" --- fps --- "+fps);
    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        // Only the dual-input flag is logged; the frame is not read, and false is returned for
        // every frame.
        LiveLog.d(TAG,"onVideoFrameFilter: --- maybeDualInput --- "+maybeDualInput);
        return false;
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        // The audio frame is not read, and false is returned for every frame.
        LiveLog.d(TAG,"onAudioFrameFilter");
        return false;
    }

    @Override
    public void onAudioDeviceChanged(int device) {
        LiveLog.d(TAG,"onAudioDeviceChanged: --- "+device);
    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
        // Only mixedEnergy is logged; the per-account speakers map is not read.
        LiveLog.d(TAG,"onReportSpeaker: --- mixedEnergy --- "+mixedEnergy);
    }

    @Override
    public void onLiveEvent(int event) {
        LiveLog.d(TAG,"onLiveEvent: ----- "+event);
        // Events 500, 502, 503 and 505 reach the empty case and are only logged. Any other value,
        // such as 501, falls to default and is sent as a report with the event as error code.
        switch (event) {
            // 这些事件不上报
            case 500:
            case 502:
            case 503:
            case 505:
                break;
            default:
                new ErrorCollectAction.Builder().setType("yunxin").setErrorCode(event).setMethod("onLiveEvent").setErrorMessage(null).
                        setLiveId(liveConfig.liveId).
                        setExtra(null).build().send();
                break;
        }
    }
}
