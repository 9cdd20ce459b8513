/*
 * Collects a free-text description and submits it through ApplyPresenter, together with the
 * logged-in user's name, as an application for answering. The introduce button opens
 * RaceAnswerIntroduceActivity. The submit button validates the text, builds an ApplyAnswerReqBean
 * and shows the server's message as a toast, closing the screen only when the response code is
 * 200.
 */
package com.talmelia.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.manager.AccountManager;
import com.valrato.netlib.business.bean.ApplyAnswerReqBean;
import com.valrato.netlib.business.presenter.ApplyPresenter;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.chartlibutil.ToastUtils;

public class ApplyRaceAnswerActivity extends BasePresenterActivity {

    @BindView(R.id.et_answer_content)
    EditText etAnswerContent;

    private ApplyPresenter applyPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_apply_race_answer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView.setTitle(getString(R.string.apply_answer_qualify));
        // Created in onCreate, so the presenter exists before any submit click can reach
        // onViewClicked.
        applyPresenter = new ApplyPresenter(this);
    }

    /**
     * Both views are wired to this one method by id, and the switch routes by the clicked view's
     * id.
     */
    @OnClick({R.id.tv_answer_introduce, R.id.tv_answer_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_answer_introduce:
                ClassUtil.startActivitySlideInRight(getThisActivity(), RaceAnswerIntroduceActivity.class);
                break;
            case R.id.tv_answer_submit:
                // The text is trimmed first, so input made only of spaces counts as empty and is
                // rejected.
                String reply = etAnswerContent.getText().toString().trim();
                if (!verifyApplyDesc(reply)) {
                    return;
                }
                ApplyAnswerReqBean reqBean = new ApplyAnswerReqBean();
                AccountManager accountManager = AccountManager.getInstance(getThisActivity());
                // Requires a user held by AccountManager; that user's name is sent alongside the
                // description.
                reqBean.name = accountManager.getUser().name;
                reqBean.describe = reply;
                applyPresenter.applyAnswer(reqBean, new ApplyPresenter.ApplyCallback() {
                    @Override
                    public void onSuccess(BaseRespBean baseRespBean) {
                        ToastUtils.show(getThisActivity(), baseRespBean.message);
                        // The message is toasted whatever the code. Any code other than 200 keeps
                        // the screen open with the text intact, so the user can edit it and retry.
                        if (baseRespBean.code == 200) {
                            finish();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // A failed request only shows the message; the screen and its input stay
                        // as they were.
                        ToastUtils.show(getThisActivity(), msg);
                    }
                });
                break;
        }
    }

    /**
     * Shows the input_null toast and returns false for empty text; any non-empty text passes.
     */
    private boolean verifyApplyDesc(String reply) {
        if (TextUtils.isEmpty(reply)) {
            ToastUtils.show(getThisActivity(), getResources().getString(R.string.input_null));
            return false;
        } else {
            return true;
        }

    }
}
