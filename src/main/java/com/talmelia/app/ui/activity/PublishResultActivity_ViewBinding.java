/*
 * Connects PublishResultActivity's views to its fields and sends clicks on the recharge text and
 * the publish button to its onViewClicked method, which switches on the clicked view's id. Six
 * views are assigned to activity fields, and the two clickable ones are also kept here so unbind
 * can take their listeners off. unbind can run once; it nulls the activity's fields, and a repeat
 * call throws.
 */
package com.talmelia.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class PublishResultActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind, which is how a second unbind is detected.
     */
    private PublishResultActivity target;

    private View tvQRecharge;
    private View btnQPublish;

    @UiThread
    public PublishResultActivity_ViewBinding(PublishResultActivity target) {
        // Searches from the decor view, so the bound ids may sit anywhere in the activity's
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishResultActivity_ViewBinding(final PublishResultActivity target, View source) {
        this.target = target;

        View view;
        target.flCardContainer = Utils.findRequiredViewAsType(source, R.id.fl_card_container, "field 'flCardContainer'", FrameLayout.class);
        target.tvCoinConsume = Utils.findRequiredViewAsType(source, R.id.tv_coin_consume, "field 'tvCoinConsume'", TextView.class);
        target.tvCoinAll = Utils.findRequiredViewAsType(source, R.id.tv_coin_all, "field 'tvCoinAll'", TextView.class);
        target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_title, "field 'tvSecondTitle'", TextView.class);
        target.etQuestion = Utils.findRequiredViewAsType(source, R.id.et_q_question, "field 'etQuestion'", EditText.class);
        // The recharge text is both a field and a click target, so one lookup feeds both bindings.
        view = Utils.findRequiredView(source, R.id.tv_q_recharge, "field 'tvQRecharge' and method 'onViewClicked'");
        target.tvQRecharge = Utils.castView(view, R.id.tv_q_recharge, "field 'tvQRecharge'", TextView.class);
        tvQRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The publish button is only a click target; the activity finds it again by id when it
        // needs to disable it.
        view = Utils.findRequiredView(source, R.id.btn_q_publish, "method 'onViewClicked'");
        btnQPublish = view;
        // Debouncing drops repeat clicks before the next frame, on top of the disabling the
        // activity does while a publish is pending.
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
        PublishResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flCardContainer = null;
        target.tvCoinConsume = null;
        target.tvCoinAll = null;
        target.tvSecondTitle = null;
        target.etQuestion = null;
        target.tvQRecharge = null;

        // Listeners are removed so the views no longer call back into the cleared activity.
        tvQRecharge.setOnClickListener(null);
        tvQRecharge = null;
        btnQPublish.setOnClickListener(null);
        btnQPublish = null;
    }
}
