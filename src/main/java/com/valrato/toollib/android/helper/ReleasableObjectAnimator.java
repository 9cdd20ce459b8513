/*
 * A ValueAnimator that, when given a manager, registers itself with ReleasableManager under the
 * reference object; release cancels the animation.
 */
package com.valrato.toollib.android.helper;

import android.animation.ValueAnimator;

import com.valrato.toollib.android.callback.Releasable;

public class ReleasableObjectAnimator extends ValueAnimator implements Releasable {

    public ReleasableObjectAnimator(Object reference, ReleasableManager manager) {
        if (null != manager) {
            manager.addReference(reference, this);
        }
    }

    @Override
    public void release() {
        cancel();
    }
}
