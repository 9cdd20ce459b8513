/*
 * Guide dialog whose title text is chosen from a type code; it can be cancelled and closes from
 * its close view.
 */
package com.talmelia.app.ui.dialog;

import android.content.Context;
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

public class FuncGuideDialog extends BasePresenterDialog {

    @BindView(R.id.tv_guide_title)
    TextView tvGuideTitle;
    @BindView(R.id.tv_guide_text)
    ImageView tvGuideText;

    public FuncGuideDialog(@NonNull Context context, int type) {
        super(context);
        //1：抢单 其他：直播
        int txt = type == 1 ? R.string.guide_answer_title : R.string.guide_live_title;
        // tvGuideTitle is set only by the view binding, so it must be bound by the time
        // super(context) returns or this throws.
        tvGuideTitle.setText(txt);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_func_guide;
    }

    @Override
    protected boolean getCancelable() {
        return true;
    }

    @OnClick(R.id.iv_guide_close)
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Closing only dismisses; no result is reported to the caller.
        dismiss();
    }
}
