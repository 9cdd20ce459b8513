package com.talmelia.app.web;

import android.webkit.JavascriptInterface;

/**
 * WebView 播放音频的 JS 桥（页面里以 ceceapp 调用）：音频播放结束时页面调用 isOver()
 */
public class MusicPlayJSInterface {

    private CustomPlayListener mCustomPlayListener;

    public void setCustomPlayListener(CustomPlayListener listener) {
        mCustomPlayListener = listener;
    }

    /**
     * 在 WebView 的 JS 线程调用
     */
    @JavascriptInterface
    public void isOver() {
        // With no listener set, the end of playback is dropped. playFinish runs off the UI thread.
        if (mCustomPlayListener != null) {
            mCustomPlayListener.playFinish();
        }
    }

    public interface CustomPlayListener {
        void playFinish();
    }
}
