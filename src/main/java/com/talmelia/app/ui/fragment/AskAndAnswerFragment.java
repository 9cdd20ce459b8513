package com.talmelia.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterFragment;
import com.talmelia.app.event.base.EventIdConstant;
import com.talmelia.app.event.eventbus.UserEvent;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.ui.activity.AnimActivity;
import com.talmelia.app.ui.activity.CardArrayActivity;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.chartlibutil.ToastUtils;

// 问答页面
public class AskAndAnswerFragment extends BasePresenterFragment {

    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_publish_char_count;//输入的字符统计
    private EditText et_publish_question_desc;//输入信息描述
    private TextView tv_publish_card_name;//选择牌阵类型
    private TextView tv_publish_btn;//发布
    private RelativeLayout rl_publish_choose_card;
    // 选择的牌阵下标（默认-1，则为没有选择）
    private int cardPosition = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_publish;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        iv_back = findViewById(R.id.iv_back);
        tv_title.setText("发布问题");
        iv_back.setVisibility(View.GONE);

        et_publish_question_desc = findViewById(R.id.et_publish_question_desc);
        tv_publish_card_name = findViewById(R.id.tv_publish_card_name);
        tv_publish_btn = findViewById(R.id.tv_publish_btn);
        rl_publish_choose_card = findViewById(R.id.rl_publish_choose_card);
        tv_publish_char_count = findViewById(R.id.tv_publish_char_count);

        et_publish_question_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("webSocket", "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("webSocket", "onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("webSocket", "afterTextChanged");
                tv_publish_char_count.setText(String.valueOf(s.toString().length()));
                tv_publish_char_count.append("/150");
            }
        });

        // 点击发布按钮
        tv_publish_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                // 先验证是否登录
                if (AccountManager.getInstance(getThisActivity()).isLogin(getThisActivity())) {
                    // 判断是否选择了牌阵
                    boolean verifyCardType = false;
                    // 获取输入的提问描述，判断是否输入了描述
                    String desc = et_publish_question_desc.getText().toString().trim();
                    // TextUtils.isEmpty(desc) = true 表示 描述为空
                    // verifyPublishDesc = true 表示 描述不为空
                    boolean verifyPublishDesc = verifyPublishDesc(desc);
                    // 在 verifyPublishDesc = true 的前提下
                    // 是否选择了牌阵，
                    // true 表示选择牌阵，
                    // false 表示没有选择牌阵
                    if (verifyPublishDesc) {
                        verifyCardType = verifyCardType();
                    }

                    // 只有输入了描述，并且也选择了牌阵，才可以进入下一步
                    // 这里则进入抽牌页面
                    if (verifyPublishDesc && verifyCardType) {
                        Intent intent = new Intent(getThisActivity(), AnimActivity.class);
                        intent.putExtra("QA_CARD_ARRAY_POSITION", cardPosition);
                        intent.putExtra("QA_QUESTION_DESC", desc);
                        ClassUtil.startActivitySlideInRight(getThisActivity(), intent);
                    }
                }
            }
        });

        // 点击选择按钮
        rl_publish_choose_card.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 先验证是否登录
                if (AccountManager.getInstance(getThisActivity()).isLogin(getThisActivity())) {
                    // 进入 牌阵选择页面
                    ClassUtil.startActivityForResultSlideInRight(getThisActivity(), CardArrayActivity.class, 1001);
                }
            }
        });
    }

    // 验证问题描述是否已经输入
    private boolean verifyPublishDesc(String desc) {
        if (!TextUtils.isEmpty(desc)) {
            return true;
        } else {
            ToastUtils.show(getThisActivity(), getResources().getString(R.string.input_null));
            return false;
        }
    }

    // 验证是否选择了牌阵
    private boolean verifyCardType() {

        if (cardPosition != -1) {
            return true;
        } else {
            ToastUtils.show(getThisActivity(), getResources().getString(R.string.input_null_card_array));
            return false;
        }
    }


    public void setSelectCardPosition(int position) {
        cardPosition = position;
        // 获取选择的牌阵
        String[] array = getResources().getStringArray(R.array.choose_card_name);
        String cardName = array[cardPosition];
        tv_publish_card_name.setText(cardName);
    }

    @Override
    protected void onUserEvent(UserEvent event) {
        super.onUserEvent(event);
        Log.i("webSocket", "AskAndAnswerFragment onUserEvent event.id = " + event.eventId);
        if (event.eventId.intValue() == EventIdConstant.EVENT_DELETE_EDITTEXT) {
            et_publish_question_desc.setText("");
            et_publish_question_desc.clearFocus();
            tv_publish_card_name.setText("");
            cardPosition = -1;
        }
    }
}
