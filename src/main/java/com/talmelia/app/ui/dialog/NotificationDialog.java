/*
 * Shows the content text of one NoticeModel and, when its button is pressed, hands the dialog and
 * that same model back to the caller's callback. The dialog does not dismiss itself; closing or
 * moving to another notice is left to the callback.
 */
package com.talmelia.app.ui.dialog;

import android.app.Dialog;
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
import com.valrato.netlib.business.bean.model.NoticeModel;

public class NotificationDialog extends BasePresenterDialog {
    public interface OnConfirmCallback {
        void onConfirm(Dialog dialog, NoticeModel noticeModel);
    }

    @BindView(R.id.tv_notice_text)
    TextView tvNoticeText;
    @BindView(R.id.btn_notice_next)
    Button btnNoticeNext;
    private NoticeModel noticeModel;
    private OnConfirmCallback onConfirmCallback;

    public NotificationDialog(@NonNull Context context, NoticeModel noticeModel, OnConfirmCallback onConfirmCallback) {
        super(context);
        // noticeModel is dereferenced before being stored, so it must be non-null, and
        // tvNoticeText must already be bound by the base constructor.
        tvNoticeText.setText(noticeModel.notice_content);
        this.noticeModel = noticeModel;
        // May be null; the button then does nothing.
        this.onConfirmCallback = onConfirmCallback;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_notification;
    }

    @OnClick(R.id.btn_notice_next)
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (onConfirmCallback != null) {
            // Passing this lets the callback dismiss the dialog or keep it open.
            onConfirmCallback.onConfirm(this, noticeModel);
        }
    }
}
