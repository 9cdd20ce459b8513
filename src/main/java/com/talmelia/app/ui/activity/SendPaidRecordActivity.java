/*
 * Shows a saved question and its card spread, fetched by question id, and lets the user pass it on
 * to the live screen. startActivity puts the id into the intent. onCreate creates QDetailPresenter
 * before initData, which needs it to request the question. On a response with code 200 the result
 * is kept in infoBean and the cards, title, question and time are drawn; other codes and failures
 * only show a toast. The send button does nothing until infoBean holds a question.
 */
package com.talmelia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.data.model.local.TarotCardModel;
import com.talmelia.app.net.presenter.QDetailPresenter;
import com.talmelia.app.ui.activity.live.BaseLiveActivity;
import com.talmelia.app.ui.helper.CardViewHelper;
import com.valrato.netlib.business.bean.QuestionInfoBean;
import com.valrato.netlib.business.bean.model.QuestionDetailModel;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.chartlibutil.ToastUtils;

public class SendPaidRecordActivity extends BasePresenterActivity {
    @BindView(R.id.tv_race_q_title)
    TextView tvRaceQTitle;
    @BindView(R.id.tv_race_q_desc)
    TextView tvRaceQDesc;
    @BindView(R.id.tv_race_q_time)
    TextView tvRaceQTime;
    @BindView(R.id.fl_card_container)
    FrameLayout flCardContainer;
    private CardViewHelper cardViewHelper;

    /**
     * Null until a successful response arrives; onClickSend checks it before sendResult
     * dereferences it.
     */
    private QuestionInfoBean infoBean;

    private QDetailPresenter qDetailPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_send_paid_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView.setTitle(getString(R.string.q_detail));

        // Must exist before initData, which calls it.
        qDetailPresenter = new QDetailPresenter(getThisActivity());

        initData();
    }

    @OnClick(R.id.btn_send_paid_record)
    public void onClickSend(View view) {
        // Ignores clicks made before loading has finished or after a failed load.
        if (infoBean == null || infoBean.question == null) {
            return;
        }
        sendResult();
    }

    private void sendResult() {
        TarotCardModel cardModel = new TarotCardModel();
        cardModel.card_type = infoBean.question.card_type;
        cardModel.card_code = infoBean.question.card_code;
        // The question's card list is handed on as the same instance.
        cardModel.card_list = infoBean.question.card_list;
        cardModel.question = infoBean.question.question;
        BaseLiveActivity.startThisActivity(getThisActivity(), cardModel);
    }

    public static void startActivity(Activity activity, String questionId) {
        Intent intent = new Intent(activity, SendPaidRecordActivity.class);
        // initData reads this same key; a caller that skips this method leaves the id null.
        intent.putExtra("QA_RESULT_QUESTION_ID", questionId);
        ClassUtil.startActivitySlideInRight(activity, intent);
    }

    private void initData() {
        Intent intent = getIntent();
        String questionId = intent.getStringExtra("QA_RESULT_QUESTION_ID");
        qDetailPresenter.getQuestionInfo(questionId, new QDetailPresenter.QGetCallback() {
            @Override
            public void onSuccess(QuestionInfoBean infoBean) {
                // Only code 200 counts as success; any other code shows the server's message and
                // leaves the screen unfilled.
                if (infoBean.code == 200) {
                    SendPaidRecordActivity.this.infoBean = infoBean;
                    initView();
                } else {
                    ToastUtils.show(getThisActivity(), infoBean.message);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.show(getThisActivity(), errorMsg);
            }
        });
    }

    private void initView() {
        QuestionDetailModel questionModel = infoBean.question;
        initQuestion(questionModel);
    }

    private void initQuestion(QuestionDetailModel questionModel) {
        // The helper is built from card_code, so the code and the card list must come from the
        // same question.
        cardViewHelper = new CardViewHelper(getThisActivity(), questionModel.card_code);
        cardViewHelper.initCardList(questionModel.card_list);
        flCardContainer.addView(cardViewHelper.mViewGroup);
        tvRaceQTitle.setText(questionModel.card_type);
        tvRaceQDesc.setText(questionModel.question);
        tvRaceQTime.setText(questionModel.created_at);
    }
}
