/*
 * A Timer that, when given a manager, registers with ReleasableManager under the reference object;
 * release cancels the timer and drops its scheduled tasks.
 */
package com.valrato.toollib.android.helper;

import com.valrato.toollib.android.callback.Releasable;

import java.util.Timer;

/**
 * 自动回收的计时器
 */
public class ReleasableTimer extends Timer implements Releasable {

    public ReleasableTimer(Object reference, ReleasableManager manager) {
        if (null != manager) {
            manager.addReference(reference, this);
        }
    }

    @Override
    public void release() {
        cancel();
    }
}
