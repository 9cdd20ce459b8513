/*
 * Wires PublishActivity's views to its fields and to its click handler. The constructor looks up
 * each required view in the source hierarchy and stores four of them on the activity. Clicks on
 * three views all go to the single onViewClicked method, which tells them apart by the clicked
 * view. The view references kept here exist only so unbind can detach those listeners again, and
 * unbind may run only once, after which the activity's bound fields are null.
 */
package com.talmelia.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class PublishActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private PublishActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    private View tvSelectAugur;
    private View rlPublishChooseCard;
    private View tvPublishBtn;

    @UiThread
    public PublishActivity_ViewBinding(PublishActivity target) {
        // Uses the window's decor view as the search root, so every bound id must exist somewhere
        // in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishActivity_ViewBinding(final PublishActivity target, View source) {
        this.target = target;

        View view;
        target.etPublishQuestionDesc = Utils.findRequiredViewAsType(source, R.id.et_publish_question_desc, "field 'etPublishQuestionDesc'", EditText.class);
        target.tvPublishCardName = Utils.findRequiredViewAsType(source, R.id.tv_publish_card_name, "field 'tvPublishCardName'", TextView.class);
        target.tvPublishCount = Utils.findRequiredViewAsType(source, R.id.tv_publish_char_count, "field 'tvPublishCount'", TextView.class);
        // One lookup serves both the field and the click binding; it fails with an exception if
        // the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.tv_select_augur, "field 'mTvSelectAugur' and method 'onViewClicked'");
        target.mTvSelectAugur = Utils.castView(view, R.id.tv_select_augur, "field 'mTvSelectAugur'", TextView.class);
        tvSelectAugur = view;
        // The debouncing listener drops repeat clicks that arrive before the next frame, so a fast
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_publish_choose_card, "method 'onViewClicked'");
        rlPublishChooseCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_publish_btn, "method 'onViewClicked'");
        tvPublishBtn = view;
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
        PublishActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPublishQuestionDesc = null;
        target.tvPublishCardName = null;
        target.tvPublishCount = null;
        target.mTvSelectAugur = null;

        tvSelectAugur.setOnClickListener(null);
        tvSelectAugur = null;
        rlPublishChooseCard.setOnClickListener(null);
        rlPublishChooseCard = null;
        tvPublishBtn.setOnClickListener(null);
        tvPublishBtn = null;
    }
}
