/*
 * Cancelable card showing one AugurModel's name, description and circular head image. Tapping the
 * questions area sends a logged-in user to PublishActivity with that model and closes the card,
 * while the close icon only closes it.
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
import com.talmelia.app.helper.image.ImageHelper;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.ui.activity.PublishActivity;
import com.valrato.netlib.business.bean.model.AugurModel;

public class AugurDialog extends BasePresenterDialog {

    @BindView(R.id.tv_augur_name)
    TextView tvAugurName;
    @BindView(R.id.tv_ask)
    TextView tvAsk;
    @BindView(R.id.tv_augur_desc)
    TextView tvAugurDesc;
    @BindView(R.id.iv_augur_head)
    ImageView ivAugurHead;
    /**
     * Kept for the questions click, which passes it on to PublishActivity.
     */
    AugurModel augurModel;

    public AugurDialog(@NonNull Context context, AugurModel augurModel) {
        // The bound views are used right after super, so the superclass constructor must already
        // have inflated the layout and bound them; a null augurModel throws here.
        super(context);
        tvAugurName.setText(augurModel.name);
        tvAugurDesc.setText(augurModel.desc);
        this.augurModel = augurModel;
        ImageHelper.showCircleImage(ivAugurHead, augurModel.headimgurl);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_augur;
    }

    @Override
    protected boolean getCancelable() {
        return true;
    }

    @OnClick({R.id.iv_augur_dialog_close, R.id.ll_questions})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        if (id != R.id.iv_augur_dialog_close) {
            if (id == R.id.ll_questions) {
                // When isLogin reports false the method returns with the dialog still open and
                // nothing opened.
                if (!AccountManager.getInstance(getThisActivity()).isLogin(getThisActivity())) {
                    return;
                }
                PublishActivity.startActivity(getThisActivity(), augurModel);
                this.dismiss();
            }
        } else {
            this.dismiss();
        }
    }
}
