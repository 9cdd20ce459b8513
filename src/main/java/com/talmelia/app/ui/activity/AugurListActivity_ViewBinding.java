/*
 * Binds and releases the RecyclerView field of an AugurListActivity. The constructors look up
 * rl_augur_list in a source view, which defaults to the window's decor view, and assign it to
 * mRlAugurList; unbind clears both that field and the held activity.
 */
package com.talmelia.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class AugurListActivity_ViewBinding implements Unbinder {
    private AugurListActivity target;

    @UiThread
    public AugurListActivity_ViewBinding(AugurListActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public AugurListActivity_ViewBinding(AugurListActivity activity, View source) {
        this.target = activity;
        activity.mRlAugurList = Utils.findRequiredViewAsType(source, R.id.rl_augur_list, "field 'mRlAugurList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AugurListActivity activity = this.target;
        // A second unbind call fails here, because the first call already set target to null.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        activity.mRlAugurList = null;
    }
}
