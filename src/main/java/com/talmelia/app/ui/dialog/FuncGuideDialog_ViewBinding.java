/*
 * Binds FuncGuideDialog's title and image fields to views found under a source view, and routes
 * clicks on the close view to the dialog's onClick. unbind reverses this once: it clears the
 * target's fields and the click listener it set.
 */
package com.talmelia.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class FuncGuideDialog_ViewBinding implements Unbinder {
    private FuncGuideDialog target;

    private View ivGuideCloseView;

    @UiThread
    public FuncGuideDialog_ViewBinding(FuncGuideDialog target) {
        // Uses the window's decor view as the search root, so the dialog's content must already be
        // set or the required-view lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FuncGuideDialog_ViewBinding(final FuncGuideDialog target, View source) {
        this.target = target;

        View view;
        target.tvGuideTitle = Utils.findRequiredViewAsType(source, R.id.tv_guide_title, "field 'tvGuideTitle'", TextView.class);
        target.tvGuideText = Utils.findRequiredViewAsType(source, R.id.tv_guide_text, "field 'tvGuideText'", ImageView.class);
        // The close view is kept only so unbind can remove its listener; the dialog has no field
        // for it.
        view = Utils.findRequiredView(source, R.id.iv_guide_close, "method 'onClick'");
        ivGuideCloseView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FuncGuideDialog target = this.target;
        // A second unbind call throws instead of failing on the already cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvGuideTitle = null;
        target.tvGuideText = null;

        // Removing the listener drops the anonymous class's reference to the dialog.
        ivGuideCloseView.setOnClickListener(null);
        ivGuideCloseView = null;
    }
}
