/*
 * Callback that receives a download's total and current progress with a completion flag, and is
 * told of errors.
 */
package com.valrato.netlib.net.retrofit.listener;

public interface DownloadProgressListener {
    void onProgress(long total, long current, boolean done);
    void onError();
}
