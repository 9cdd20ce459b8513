/*
 * Binds NotificationDialog's text and button fields to views under a source view and sends button
 * clicks to the dialog's onClick; unbind clears them once.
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

public class NotificationDialog_ViewBinding implements Unbinder {
    private NotificationDialog target;

    private View btnNoticeNextView;

    @UiThread
    public NotificationDialog_ViewBinding(NotificationDialog target) {
        // Looks up views under the window's decor view, so the content must already be in place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotificationDialog_ViewBinding(final NotificationDialog target, View source) {
        this.target = target;

        View view;
        target.tvNoticeText = Utils.findRequiredViewAsType(source, R.id.tv_notice_text, "field 'tvNoticeText'", TextView.class);
        // The same view serves both as the btnNoticeNext field and as the click target; castView
        // then checks that it is a Button before assigning it.
        view = Utils.findRequiredView(source, R.id.btn_notice_next, "field 'btnNoticeNext' and method 'onClick'");
        target.btnNoticeNext = Utils.castView(view, R.id.btn_notice_next, "field 'btnNoticeNext'", Button.class);
        btnNoticeNextView = view;
        // Debounced, so rapid repeated taps result in one onConfirm call.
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
        NotificationDialog target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNoticeText = null;
        target.btnNoticeNext = null;

        // Detaching the listener drops its reference to the dialog.
        btnNoticeNextView.setOnClickListener(null);
        btnNoticeNextView = null;
    }
}
