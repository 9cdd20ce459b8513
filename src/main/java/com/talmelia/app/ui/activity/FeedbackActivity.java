/*
 * Feedback form. The submit button reads the trimmed text and e-mail fields and stops with a toast
 * if the text is empty. Otherwise it sends both through FBPresenter and closes the screen only
 * when the reply carries code 200.
 */
package com.talmelia.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.valrato.netlib.business.bean.FBRespBean;
import com.valrato.netlib.business.bean.FeedBackReqBean;
import com.valrato.netlib.business.presenter.FBPresenter;
import com.valrato.toollib.android.chartlibutil.ToastUtils;

/**
 * Sends the user's feedback text and optional e-mail address; the screen closes once the server
 * accepts it.
 */
public class FeedbackActivity extends BasePresenterActivity {
    private EditText etContent;
    private EditText etEmail;
    private FBPresenter fbPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView.setTitle(getString(R.string.feedback_title));
        fbPresenter = new FBPresenter(getThisActivity());
        etContent = (EditText) findViewById(R.id.et_feedback_content);
        etEmail = (EditText) findViewById(R.id.et_feedback_email);
        findViewById(R.id.btn_feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                submit();
            }
        });
    }

    /**
     * Runs on each submit tap. Nothing stops a second tap while a request is in flight, so
     * repeated taps send repeated requests.
     */
    private void submit() {
        String text = etContent.getText().toString().trim();
        // Only the text is required; the e-mail may stay empty.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show(getThisActivity(), R.string.input_null);
            return;
        }
        FeedBackReqBean reqBean = new FeedBackReqBean();
        reqBean.text = text;
        // The e-mail is trimmed and sent even when empty.
        reqBean.email = etEmail.getText().toString().trim();
        fbPresenter.feedback(reqBean, new FBPresenter.Callback() {
            @Override
            public void onFail(String msg) {
                // On failure the screen stays open, so the typed text is kept for another try.
                ToastUtils.show(getThisActivity(), msg);
            }

            @Override
            public void onSuccess(FBRespBean bean) {
                // A successful call can still be refused, so the code is checked. 200 closes the
                // screen and any other code shows the server's message.
                if (bean.code == 200) {
                    ToastUtils.show(getThisActivity(), R.string.feedback_success);
                    finish();
                } else {
                    ToastUtils.show(getThisActivity(), bean.message);
                }
            }
        });
    }
}
