/*
 * Drives the chat bar of a live room: it switches between the text input and a panel of extra
 * actions, sends text messages and link-mic requests through a RongEvent, and opens the divination
 * record and publish screens. The constructor binds the views and sets up the input listeners.
 * setActivityInfo and setLinkMic must both be called before any click or send, because the
 * handlers read the activity, event, live model and link-mic state those methods store. The panel
 * state lives only in view visibility. Call unbind when the views are discarded.
 */
package com.talmelia.app.ui.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talmelia.app.R;
import com.talmelia.app.config.constant.AcRequestCode;
import com.talmelia.app.config.constant.StatisticsConstant;
import com.talmelia.app.data.model.local.LinkMicStatus;
import com.talmelia.app.event.eventbus.RongEvent;
import com.talmelia.app.manager.StatisticsManager;
import com.talmelia.app.ui.activity.PublishActivity;
import com.talmelia.app.ui.activity.RecordActivity;
import com.talmelia.app.ui.activity.live.BaseLiveActivity;
import com.talmelia.app.ui.dialog.CoinNotEnoughDialog;
import com.valrato.netlib.business.bean.model.BaseLiveModel;
import com.valrato.netlib.business.presenter.live.BaseLivePresenter;
import com.valrato.netlib.net.IPresenter;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.util.InputMethodUtil;
import com.valrato.toollib.android.util.Log;

/**
 * 聊天模块
 */

public class LiveChatController {
    @BindView(R.id.iv_chat_close)
    ImageView ivChatClose;
    @BindView(R.id.iv_chat_add)
    ImageView ivChatAdd;
    @BindView(R.id.fl_send_tarot)
    FrameLayout flSendTarot;
    @BindView(R.id.ll_link_mic)
    LinearLayout llLinkMic;
    @BindView(R.id.ll_choose_send_way)
    LinearLayout llChooseSendWay;
    @BindView(R.id.et_live_chat_input)
    EditText etChatInput;
    @BindView(R.id.rl_live_chat_input)
    RelativeLayout rlChatInput;
    @BindView(R.id.btn_link_mic_now)
    Button btnLinkMicNow;

    private BaseLivePresenter mLivePresenter;
    private RongEvent mRongEvent;
    private BaseLiveModel mBaseLiveModel;
    private BaseLiveActivity mActivity;

    private Unbinder unbinder;
    /**
     * Shared link-mic state, supplied by setLinkMic. It is read each time the panel opens and on
     * each mic request, so it must not be null by then.
     */
    private LinkMicStatus linkMicStatus;

    @OnClick(R.id.fl_chat_change)
    public void onChatChange(View view) {
        // The close icon is visible only while the action panel is open, so its visibility also
        // serves as the toggle state.
        boolean isOpen = ivChatClose.getVisibility() == View.VISIBLE;
        Log.D("onChatChange isOpen= " + isOpen);
        if (isOpen) {
            ivChatClose.setVisibility(View.INVISIBLE);
            ivChatAdd.setVisibility(View.VISIBLE);
            flSendTarot.setVisibility(View.GONE);
        } else {
            openChooseView();
        }
    }

    private void openChooseView() {
        // Hides the keyboard first so it does not cover the panel that is about to appear.
        InputMethodUtil.hiddenInputMethod(getThisActivity());
        ivChatClose.setVisibility(View.VISIBLE);
        ivChatAdd.setVisibility(View.INVISIBLE);
        flSendTarot.setVisibility(View.VISIBLE);
        // The host, or a user who is already linked, sees the send-way choices instead of the
        // link-mic offer; everyone else sees only the link-mic entry.
        if (linkMicStatus.isMaster || linkMicStatus.inLinkMic) {
            llLinkMic.setVisibility(View.GONE);
            llChooseSendWay.setVisibility(View.VISIBLE);
        } else {
            llLinkMic.setVisibility(View.VISIBLE);
            llChooseSendWay.setVisibility(View.GONE);
        }
    }

    public void showChatLayout() {
        // Does nothing if the input row is already showing, so repeated calls do not request focus
        // again or reopen the keyboard.
        if (rlChatInput.getVisibility() != View.VISIBLE) {
            rlChatInput.setVisibility(View.VISIBLE);
            ivChatClose.setVisibility(View.INVISIBLE);
            ivChatAdd.setVisibility(View.VISIBLE);
            flSendTarot.setVisibility(View.GONE);

            // Focus is requested before the keyboard is shown so the keyboard attaches to this
            // field; the focus listener below also collapses the panel.
            etChatInput.requestFocus();
            //弹出软键盘
            InputMethodUtil.showInputMethod(getThisActivity(), etChatInput);
        }
    }

    /**
     * 点击立即上麦
     */
    @OnClick(R.id.btn_link_mic_now)
    public void onClickMicNow(View view) {
        // A request is sent only when nobody else holds the mic and the coin check passes; the
        // input row is hidden after sending.
        if (!linkMicStatus.otherInMic) {
            if (isCoinEnough()) {
                ToastUtils.show(getThisActivity(), R.string.apply_mic);
                mRongEvent.createNewMsg().setDataType(
                        "SEND_LINK_APPLY").sendToRong();
                rlChatInput.setVisibility(View.GONE);
            }
        } else {
            ToastUtils.show(getThisActivity(), R.string.master_in_mic);
        }
    }

    private boolean isCoinEnough() {
        // The balance must be strictly more than five times the room price: with price 10, 50
        // coins fails and 51 passes. On failure a dialog is shown and passed to the VdsAgent hook.
        if (linkMicStatus.fakeCoin > mBaseLiveModel.price * 5.0F) {
            return true;
        } else {
            CoinNotEnoughDialog dialog = new CoinNotEnoughDialog(getThisActivity());
            dialog.show();
            VdsAgent.showDialog(dialog);
            return false;
        }
    }

    //初始化输入编辑框监听器
    private void initEditListener() {
        // Tapping the input, or giving it focus, collapses the action panel, so the field and the
        // panel are never open at the same time.
        etChatInput.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ivChatClose.setVisibility(View.INVISIBLE);
                ivChatAdd.setVisibility(View.VISIBLE);
                flSendTarot.setVisibility(View.GONE);
            }
        });
        etChatInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                if (hasFocus) {
                    ivChatClose.setVisibility(View.INVISIBLE);
                    ivChatAdd.setVisibility(View.VISIBLE);
                    flSendTarot.setVisibility(View.GONE);
                }
            }
        });
        etChatInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action is handled. The input row is hidden even when the
                // trimmed text is empty; in that case a toast is shown and nothing is sent.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    rlChatInput.setVisibility(View.GONE);
                    String chatContent = etChatInput.getText().toString().trim();
                    if (TextUtils.isEmpty(chatContent)) {
                        ToastUtils.show(getThisActivity(), R.string.input_null);
                    } else {
                        // The field is cleared only after the text is handed to sendContent, so an
                        // empty send keeps whatever whitespace was typed.
                        mRongEvent.createNewMsg().setDataType("SEND_TEXT").sendContent(chatContent);
                        etChatInput.setText("");
                        //隐藏软键盘
                        InputMethodUtil.hiddenInputMethod(getThisActivity());
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    @OnClick(R.id.tv_divine_record)
    public void getDivineRecord(View view) {
        // Both divination buttons open a screen that slides in from the right, tag the intent with
        // a request code that tells the target which flow it serves, and then send a live-module
        // statistics event.
        Intent intent = new Intent(mActivity, RecordActivity.class);
        intent.putExtra(AcRequestCode.REQUEST_CODE, AcRequestCode.RESULT_FOR_DIVITE_RECORD);
        ClassUtil.startActivitySlideInRight(mActivity, intent);
        StatisticsManager.getInstance(getThisActivity()).sendStatistics(StatisticsConstant.Module.LIVE
                , StatisticsConstant.Type.SEND_DIVINE_RECORD);
    }

    @OnClick(R.id.tv_divine_now)
    public void getDivineNow(View view) {
        Intent intent = new Intent(mActivity, PublishActivity.class);
        intent.putExtra(AcRequestCode.REQUEST_CODE, AcRequestCode.RESULT_FOR_DIVITE_RESULT);
        ClassUtil.startActivitySlideInRight(mActivity, intent);
        StatisticsManager.getInstance(getThisActivity()).sendStatistics(StatisticsConstant.Module.LIVE
                , StatisticsConstant.Type.SEND_DIVINE_NOW);
    }

    public void setLinkMic(LinkMicStatus linkMicStatus) {
        this.linkMicStatus = linkMicStatus;
    }

    /**
     * Throws NullPointerException if setLinkMic has not been called yet.
     */
    public boolean isLinkMic() {
        return linkMicStatus.inLinkMic;
    }

    public LiveChatController(View view) {
        // Binding must come before initEditListener, which attaches listeners to the bound
        // etChatInput.
        unbinder = ButterKnife.bind(this, view);
        initEditListener();
    }

    public void unbind() {
        // Clears the bound views, so no handler may run afterwards; a second call throws
        // IllegalStateException.
        unbinder.unbind();
    }

    public void setActivityInfo(Activity activity, IPresenter iPresenter
            , RongEvent event, BaseLiveModel liveModel) {
        // These casts are unchecked: the activity must be a BaseLiveActivity and the presenter a
        // BaseLivePresenter, or a ClassCastException is thrown here.
        mActivity = (BaseLiveActivity) activity;
        mLivePresenter = (BaseLivePresenter) iPresenter;
        mRongEvent = event;
        mBaseLiveModel = liveModel;
    }

    private Activity getThisActivity() {
        return mActivity;
    }


}
