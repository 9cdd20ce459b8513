/*
 * Four notifications for the lifecycle of one playback.
 */
package com.talmelia.app.modules.audio;

/**
 * MediaRecorderHelper.startPlay 的播放状态回调
 */
public interface AudioPlayCallback {
    void onStart();

    void onEnd();

    void onCancel();

    void onError();
}
