/*
 * Binds TitleMsgDialog's title, message and button fields, and wires the button to apply and the
 * close view to onClick. unbind clears the fields and both listeners, and throws if called twice.
 */
package com.talmelia.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class TitleMsgDialog_ViewBinding implements Unbinder {
    private TitleMsgDialog target;

    private View btnNextView;

    private View ivCloseView;

    @UiThread
    public TitleMsgDialog_ViewBinding(TitleMsgDialog target) {
        // The decor view is the search root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TitleMsgDialog_ViewBinding(final TitleMsgDialog target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvTitle'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_dialog_msg, "field 'tvMsg'", TextView.class);
        // The button view is both stored as btnNext and used as the click source; castView checks
        // that it is a Button.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'apply'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        btnNextView = view;
        // Debounced, so a double tap calls apply, and with it doNext, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.apply();
            }
        });
        // iv_close has no field on the dialog; the view is kept only so its listener can be
        // removed.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        ivCloseView = view;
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
        TitleMsgDialog target = this.target;
        // A second unbind fails here instead of on null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvMsg = null;
        target.btnNext = null;

        // Both listeners are cleared so that the views no longer reference the dialog.
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
