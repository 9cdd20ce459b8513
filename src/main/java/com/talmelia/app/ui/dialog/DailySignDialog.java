/*
 * Shows a daily sign-in result, the amount added and the streak length, taken from either a
 * SignInBean or a SignModel, with a single button that dismisses it.
 */
package com.talmelia.app.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterDialog;
import com.valrato.netlib.business.bean.SignInBean;
import com.valrato.netlib.business.bean.model.SignModel;

public class DailySignDialog extends BasePresenterDialog {

    @BindView(R.id.tv_sing_consist_days)
    TextView tvConsistDays;
    @BindView(R.id.tv_sing_add_amount)
    TextView tvAddAmount;

    public DailySignDialog(@NonNull Context context, SignInBean signInBean) {
        super(context);
        // %.1f rounds half up to one decimal in the default locale, so 1.25 gives "1.3" and 5.0
        // gives "5.0"; some locales print a comma instead of the point.
        tvAddAmount.setText(String.format("%.1f", signInBean.add_amount));
        // The day count is passed as the format argument of the sign_consist_days string resource.
        tvConsistDays.setText(context.getResources().getString(R.string.sign_consist_days, signInBean.day));

    }

    public DailySignDialog(@NonNull Context context, SignModel signModel) {
        super(context);
        tvAddAmount.setText(String.format("%.1f", signModel.add_amount));
        tvConsistDays.setText(context.getResources().getString(R.string.sign_consist_days, signModel.day));

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_daily_sign;
    }

    @OnClick(R.id.btn_sign_know)
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        dismiss();
    }

}
