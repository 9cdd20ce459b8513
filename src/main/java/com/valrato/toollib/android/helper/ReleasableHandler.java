/*
 * A Handler that, when given a manager, registers itself with ReleasableManager under the
 * reference object; release drops every pending message and callback.
 */
package com.valrato.toollib.android.helper;

import android.os.Handler;

import com.valrato.toollib.android.callback.Releasable;

/**
 * 释放时清除所有回调和消息的Handler
 */
public class ReleasableHandler extends Handler implements Releasable {

    public ReleasableHandler(Object reference, ReleasableManager manager) {
        if (null != manager) {
            manager.addReference(reference, this);
        }
    }

    @Override
    public void release() {
        removeCallbacksAndMessages(null);
    }
}
