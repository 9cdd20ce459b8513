/*
 * Connects SendPaidRecordActivity's three text fields and card container to its layout, and routes
 * clicks on the send button to onClickSend. The button is kept only in btnSendPaidRecord, not in
 * the activity, so unbind can still remove its listener. unbind may run only once.
 */
package com.talmelia.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class SendPaidRecordActivity_ViewBinding implements Unbinder {
    private SendPaidRecordActivity target;

    private View btnSendPaidRecord;

    @UiThread
    public SendPaidRecordActivity_ViewBinding(SendPaidRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendPaidRecordActivity_ViewBinding(final SendPaidRecordActivity target, View source) {
        this.target = target;

        View view;
        target.tvRaceQTitle = Utils.findRequiredViewAsType(source, R.id.tv_race_q_title, "field 'tvRaceQTitle'", TextView.class);
        target.tvRaceQDesc = Utils.findRequiredViewAsType(source, R.id.tv_race_q_desc, "field 'tvRaceQDesc'", TextView.class);
        target.tvRaceQTime = Utils.findRequiredViewAsType(source, R.id.tv_race_q_time, "field 'tvRaceQTime'", TextView.class);
        target.flCardContainer = Utils.findRequiredViewAsType(source, R.id.fl_card_container, "field 'flCardContainer'", FrameLayout.class);
        // The button has no activity field, only a click handler, so the view is looked up without
        // a type cast.
        view = Utils.findRequiredView(source, R.id.btn_send_paid_record, "method 'onClickSend'");
        btnSendPaidRecord = view;
        // Taps are debounced before reaching onClickSend, which receives the button view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSend(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SendPaidRecordActivity target = this.target;
        // Calling unbind twice throws rather than acting again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRaceQTitle = null;
        target.tvRaceQDesc = null;
        target.tvRaceQTime = null;
        target.flCardContainer = null;

        btnSendPaidRecord.setOnClickListener(null);
        btnSendPaidRecord = null;
    }
}
