/*
 * State callbacks from the live player: preparing, prepared with media info, errors, buffering,
 * first audio or video frame, and hardware decoder opening.
 */
package com.valrato.livesdk.clientlib.yunxin.playerkit.sdk;

import com.valrato.livesdk.clientlib.yunxin.playerkit.sdk.model.MediaInfo;

/**
 * 直播播放器的状态回调
 */
public interface LivePlayerObserver
{
    void onPreparing();

    void onPrepared(MediaInfo mediaInfo);

    void onError(int errorCode, int extra);

    void onBufferingStart();

    void onBufferingEnd();

    void onBuffering(int percent);

    void onFirstVideoRendered();

    void onFirstAudioRendered();

    void onHardwareDecoderOpen();
}
