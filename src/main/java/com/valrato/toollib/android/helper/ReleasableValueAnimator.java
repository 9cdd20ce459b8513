/*
 * A ValueAnimator that, when given a manager, registers with ReleasableManager under the reference
 * object; release cancels the running animation.
 */
package com.valrato.toollib.android.helper;

import android.animation.ValueAnimator;

import com.valrato.toollib.android.callback.Releasable;

public class ReleasableValueAnimator extends ValueAnimator implements Releasable {

    public ReleasableValueAnimator(Object reference, ReleasableManager manager) {
        if (null != manager) {
            manager.addReference(reference, this);
        }
    }

    @Override
    public void release() {
        cancel();
    }
}
