/*
 * Connects SendDivineResultActivity's annotated fields and click handler to views in its layout.
 * The constructor looks up each id under the source view and assigns the typed view to the
 * activity. It also wires the recharge link and the publish button to onViewClicked, and unbind
 * reverses all of this once. The two View fields keep the clickable views so their listeners can
 * still be removed after the activity's references are cleared.
 */
package com.talmelia.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class SendDivineResultActivity_ViewBinding implements Unbinder {
    private SendDivineResultActivity target;

    private View tvQRecharge;

    private View btnQPublish;

    @UiThread
    public SendDivineResultActivity_ViewBinding(SendDivineResultActivity target) {
        // Without an explicit root, the lookup searches the window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendDivineResultActivity_ViewBinding(final SendDivineResultActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field if the id is absent or of another type,
        // so the layout and the fields must stay in step.
        target.flCardContainer = Utils.findRequiredViewAsType(source, R.id.fl_card_container, "field 'flCardContainer'", FrameLayout.class);
        target.tvCoinConsume = Utils.findRequiredViewAsType(source, R.id.tv_coin_consume, "field 'tvCoinConsume'", TextView.class);
        target.tvCoinAll = Utils.findRequiredViewAsType(source, R.id.tv_coin_all, "field 'tvCoinAll'", TextView.class);
        target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_title, "field 'tvSecondTitle'", TextView.class);
        target.etQuestion = Utils.findRequiredViewAsType(source, R.id.et_q_question, "field 'etQuestion'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_q_recharge, "field 'tvQRecharge' and method 'onViewClicked'");
        target.tvQRecharge = Utils.castView(view, R.id.tv_q_recharge, "field 'tvQRecharge'", TextView.class);
        tvQRecharge = view;
        // The debouncing listener filters rapid repeated taps, then forwards the tapped view to
        // onViewClicked, whose id picks the branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_q_publish, "field 'btnSendResult' and method 'onViewClicked'");
        target.btnSendResult = Utils.castView(view, R.id.btn_q_publish, "field 'btnSendResult'", Button.class);
        btnQPublish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SendDivineResultActivity target = this.target;
        // A second unbind is rejected with an exception rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flCardContainer = null;
        target.tvCoinConsume = null;
        target.tvCoinAll = null;
        target.tvSecondTitle = null;
        target.etQuestion = null;
        target.tvQRecharge = null;
        target.btnSendResult = null;

        // Listeners are detached through the saved views because the target's fields were already
        // set to null above.
        tvQRecharge.setOnClickListener(null);
        tvQRecharge = null;
        btnQPublish.setOnClickListener(null);
        btnQPublish = null;
    }
}
