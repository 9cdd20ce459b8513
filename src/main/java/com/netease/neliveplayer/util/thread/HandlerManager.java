/*
 * Gives out one process-wide instance, whose getHandler starts a single background HandlerThread
 * on its first call and returns a Handler bound to that thread's Looper. Both getters are
 * synchronized, so concurrent first calls create only one instance and one thread.
 */
package com.netease.neliveplayer.util.thread;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * SDK 后台线程的 Handler
 */
public final class HandlerManager {

    private static HandlerManager instance;

    private Handler handler;

    private HandlerManager() {
    }

    public static synchronized HandlerManager getInstance() {
        if (instance == null) {
            instance = new HandlerManager();
        }
        return instance;
    }

    public synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("NELivePlayer");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
