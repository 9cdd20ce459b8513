/*
 * Lets the signed-in user request live-streaming access by typing a description and submitting it.
 * The request goes through ApplyLivePresenter, and a separate button opens an introduction screen.
 * The text field and the click handler are wired by the generated ApplyLiveActivity_ViewBinding.
 */
package com.talmelia.app.ui.activity.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.manager.AccountManager;
import com.valrato.netlib.business.bean.ApplyLiveReqBean;
import com.valrato.netlib.business.presenter.ApplyLivePresenter;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.chartlibutil.ToastUtils;

public class ApplyLiveActivity extends BasePresenterActivity {
  @BindView(R.id.et_answer_content)
  EditText etAnswerContent;
  private ApplyLivePresenter applyLivePresenter;

  @Override protected int getLayoutResId() {
    return R.layout.ac_apply_live;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mTitleView.setTitle(getString(R.string.apply_live));
    applyLivePresenter = new ApplyLivePresenter(this);
  }

  /**
   * Both buttons share this handler, and the view id decides the action.
   */
  @OnClick({ R.id.tv_answer_introduce, R.id.tv_answer_submit }) public void onViewClicked(View v) {
    switch (v.getId()) {
      case R.id.tv_answer_introduce:
        ClassUtil.startActivitySlideInRight(getThisActivity(), LiveIntroduceActivity.class);
        break;
      case R.id.tv_answer_submit:
        // The text is trimmed first, so input made only of spaces counts as empty and is rejected.
        String content = etAnswerContent.getText().toString().trim();
        if (!verifyApplyDesc(content)) return;

        ApplyLiveReqBean reqBean = new ApplyLiveReqBean();
        // Reads the current account's name. This assumes a logged-in user, since getUser() is
        // dereferenced without a check.
        reqBean.name = AccountManager.getInstance(getThisActivity()).getUser().name;
        reqBean.describe = content;
        applyLivePresenter.applyForLive(reqBean, new ApplyLivePresenter.ApplyCallback() {
          @Override public void onSuccess(BaseRespBean baseRespBean) {
            ToastUtils.show(getThisActivity(), baseRespBean.message);
            // The server's message is shown whatever the code, but the screen closes only on code
            // 200, so the user can retry after any other code.
            if (baseRespBean.code == 200) finish();
          }

          @Override public void onFail(String message) {
            // Failure leaves the screen open with the typed text kept.
            ToastUtils.show(getThisActivity(), message);
          }
        });
        break;
    }
  }

  /**
   * Returns true for non-empty text. Otherwise it shows the input_null message and returns false,
   * which stops the submit.
   */
  private boolean verifyApplyDesc(String desc) {
    if (!TextUtils.isEmpty(desc)) return true;
    ToastUtils.show(getThisActivity(), getResources().getString(R.string.input_null));
    return false;
  }
}
