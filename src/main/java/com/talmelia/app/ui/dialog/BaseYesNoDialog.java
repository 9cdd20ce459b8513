/*
 * Cancelable dialog with title, message, and yes and no buttons whose texts come from four
 * abstract getters and whose choice goes to a YesNoCallback. The constructor fills the views right
 * after super, so a subclass's getters run during construction, before that subclass's field
 * initializers and constructor body.
 */
package com.talmelia.app.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterDialog;

public abstract class BaseYesNoDialog extends BasePresenterDialog {

    @BindView(R.id.tv_dialog_title)
    TextView tvTitle;

    @BindView(R.id.tv_dialog_msg)
    TextView tvMsg;
    @BindView(R.id.btn_no)
    TextView btnNo;
    @BindView(R.id.btn_yes)
    SuperTextView stvYes;

    private YesNoCallback yesNoCallback;

    public BaseYesNoDialog(@NonNull Context context, YesNoCallback callback) {
        super(context);
        yesNoCallback = callback;
        tvTitle.setText(getTitle());
        tvMsg.setText(getMsg());
        btnNo.setText(getBtnNo());
        stvYes.setCenterString(getBtnYes());

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_yes_no;
    }

    @Override
    protected boolean getCancelable() {
        return true;
    }

    protected abstract String getTitle();

    protected abstract String getMsg();

    protected abstract String getBtnNo();

    protected abstract String getBtnYes();

    /**
     * The close icon dismisses without calling the callback, so the callback receives neither
     * answer.
     */
    @OnClick(R.id.iv_close)
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        dismiss();
    }

    /**
     * The callback runs before dismiss; with a null callback the dialog stays open and the button
     * has no effect.
     */
    @OnClick(R.id.btn_yes)
    public void yes(View view) {
        if (yesNoCallback != null) {
            yesNoCallback.onCallback(true);
            dismiss();
        }
    }

    @OnClick(R.id.btn_no)
    public void no(View view) {
        if (yesNoCallback != null) {
            yesNoCallback.onCallback(false);
            dismiss();
        }
    }

    public interface YesNoCallback {
        void onCallback(boolean agree);
    }
}
