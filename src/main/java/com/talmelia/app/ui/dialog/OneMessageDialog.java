/*
 * Non-cancelable one-message dialog with a title, an icon that can be changed, and a close view
 * that starts hidden. Its next button dismisses the dialog and then runs the caller's callback;
 * the close view only dismisses it.
 */
package com.talmelia.app.ui.dialog;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterDialog;

public class OneMessageDialog extends BasePresenterDialog {

    @BindView(R.id.tv_dialog_title)
    TextView tvTitle;

    @BindView(R.id.iv_close)
    View ivClose;
    @BindView(R.id.iv_dg_icon)
    ImageView ivDgIcon;

    /**
     * The close view starts hidden, so by default the next button is the only way out, because
     * getCancelable returns false.
     */
    public OneMessageDialog(@NonNull Context context, String title, NextCallback nextCallback) {
        super(context);
        tvTitle.setText(title);
        this.nextCallback = nextCallback;
        ivClose.setVisibility(View.GONE);
    }

    /**
     * Delegates first and then overrides the visibility the other constructor set.
     */
    public OneMessageDialog(@NonNull Context context, String title, boolean showCloseBtn, NextCallback nextCallback) {
        this(context, title, nextCallback);
        ivClose.setVisibility(showCloseBtn ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_one_msg;
    }

    @Override
    protected boolean getCancelable() {
        return false;
    }

    @OnClick(R.id.iv_close)
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Dismisses without calling nextCallback.
        dismiss();
    }


    /**
     * Assigned in the constructor; may be null.
     */
    private NextCallback nextCallback;

    public interface NextCallback {
        void onNext();
    }

    @OnClick(R.id.btn_next)
    public void apply() {
        dismiss();
        doNext();
    }

    /**
     * Can be called any time after construction because ivDgIcon is bound by then.
     */
    public void setIcon(@DrawableRes int iconRes) {
        ivDgIcon.setImageResource(iconRes);
    }

    /**
     * Public and usable without dismissing; with a null callback it does nothing.
     */
    public void doNext() {
        if (nextCallback != null) {
            nextCallback.onNext();
        }
    }
}
