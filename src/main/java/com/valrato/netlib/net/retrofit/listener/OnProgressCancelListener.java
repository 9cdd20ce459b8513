/*
 * Single callback invoked when an operation that shows progress is cancelled.
 */
package com.valrato.netlib.net.retrofit.listener;

public interface OnProgressCancelListener {

    void onProgressCancel();
}
