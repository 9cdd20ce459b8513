/*
 * Connects SetAbstractActivity's text field, counter and publish button to its layout, and routes
 * publish clicks to onClick. The button view is also kept in tvPublishBtn so unbind can detach its
 * listener after the activity's fields are cleared. unbind may run only once.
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

public class SetAbstractActivity_ViewBinding implements Unbinder {
    private SetAbstractActivity target;

    private View tvPublishBtn;

    @UiThread
    public SetAbstractActivity_ViewBinding(SetAbstractActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetAbstractActivity_ViewBinding(final SetAbstractActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a mismatched view type throws here, naming the field.
        target.mEtPublishQuestionDesc = Utils.findRequiredViewAsType(source, R.id.et_publish_question_desc, "field 'mEtPublishQuestionDesc'", EditText.class);
        target.mTvPublishCharCount = Utils.findRequiredViewAsType(source, R.id.tv_publish_char_count, "field 'mTvPublishCharCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_publish_btn, "field 'mTvPublishBtn' and method 'onClick'");
        target.mTvPublishBtn = Utils.castView(view, R.id.tv_publish_btn, "field 'mTvPublishBtn'", TextView.class);
        tvPublishBtn = view;
        // onClick takes no arguments, so the tapped view is dropped after debouncing.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetAbstractActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPublishQuestionDesc = null;
        target.mTvPublishCharCount = null;
        target.mTvPublishBtn = null;

        // Done through the saved view because target.mTvPublishBtn is already null.
        tvPublishBtn.setOnClickListener(null);
        tvPublishBtn = null;
    }
}
