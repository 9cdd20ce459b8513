package com.talmelia.app.modules.audio;

/**
 * MP3 录音状态回调，在主线程调用；参数为已录制的秒数
 */
public interface AudioRecordCallback {
    /**
     * @param maxDuration 本次录音的最长时长（毫秒）
     */
    void onStart(long maxDuration);

    /**
     * Sent once for each whole second recorded, with the new total.
     */
    void onTickPass(int seconds);

    /** 录满最长时长，录音自动结束 */
    void onEnd(int seconds);

    /** 录音出错中断 */
    void onCancel(int seconds);
}
