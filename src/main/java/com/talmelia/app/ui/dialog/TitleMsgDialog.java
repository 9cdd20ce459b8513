/*
 * Abstract dialog template: subclasses give the title, message, button text and the action for the
 * next button. The constructor fills the views through these getters; the next button dismisses
 * and then runs doNext, and the close view only dismisses.
 */
package com.talmelia.app.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterDialog;

public abstract class TitleMsgDialog extends BasePresenterDialog {
    @BindView(R.id.tv_dialog_title)
    TextView tvTitle;
    @BindView(R.id.tv_dialog_msg)
    TextView tvMsg;
    @BindView(R.id.btn_next)
    Button btnNext;

    public TitleMsgDialog(@NonNull Context context) {
        super(context);
        // Runs during the base-class constructor chain, before the subclass's own constructor
        // body, so the getters must not rely on fields the subclass sets there.
        initView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_title_msg;
    }

    /**
     * Called from the constructor; the views must already be bound.
     */
    protected void initView() {
        tvTitle.setText(getTitle());
        tvMsg.setText(getMsg());
        btnNext.setText(getBtnText());
    }

    protected abstract String getTitle();

    protected abstract String getMsg();

    protected abstract String getBtnText();

    protected abstract void doNext();

    @Override
    protected boolean getCancelable() {
        return true;
    }

    @OnClick(R.id.iv_close)
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        dismiss();
    }

    @OnClick(R.id.btn_next)
    public void apply() {
        // Dismisses first, so doNext runs with the dialog already closed.
        dismiss();
        doNext();
    }
}
