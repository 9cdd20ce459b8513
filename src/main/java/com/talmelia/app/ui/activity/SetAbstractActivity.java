/*
 * Edits the user's profile text with a live character counter and sends it through
 * SetAbstractPresenter. onCreate binds the views, creates the presenter and attaches a text
 * watcher that rewrites the counter after each edit. The publish button sends the trimmed text.
 * Success closes the screen and failure shows the error as a toast.
 */
package com.talmelia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.valrato.netlib.business.presenter.SetAbstractPresenter;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.chartlibutil.ToastUtils;

public class SetAbstractActivity extends BasePresenterActivity {
    @BindView(R.id.et_publish_question_desc)
    EditText mEtPublishQuestionDesc;
    @BindView(R.id.tv_publish_char_count)
    TextView mTvPublishCharCount;
    @BindView(R.id.tv_publish_btn)
    TextView mTvPublishBtn;
    SetAbstractPresenter mSetAbstractPresenter;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, SetAbstractActivity.class);
        ClassUtil.startActivitySlideInRight(activity, intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_abstract;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before the text watcher is attached, because mEtPublishQuestionDesc
        // is null until then.
        ButterKnife.bind(this);
        mSetAbstractPresenter = new SetAbstractPresenter(this);

        mEtPublishQuestionDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw text including spaces, so typing "hi there" shows "8/150"; the
                // 150 is only shown as text and is not enforced in this method.
                mTvPublishCharCount.setText(String.valueOf(s.toString().length()));
                mTvPublishCharCount.append("/150");
            }
        });

        mTitleView.setTitle(getString(R.string.set_the_profile));
    }

    @OnClick(R.id.tv_publish_btn)
    public void onClick() {
        // Leading and trailing spaces are trimmed before sending, so the sent length can be
        // shorter than the counter shows.
        mSetAbstractPresenter.setAbstract(mEtPublishQuestionDesc.getText().toString().trim(), new SetAbstractPresenter.Callback() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.show(getBaseContext(), errorMsg, new Object[0]);
            }
        });
    }
}
