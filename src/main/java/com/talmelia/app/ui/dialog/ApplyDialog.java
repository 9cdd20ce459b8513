/*
 * Permission-request dialog that fills TitleMsgDialog's hooks with title, message and button text
 * chosen by type, and whose button opens the apply screen for that type. Type 1 selects the
 * answer-permission texts and ApplyRaceAnswerActivity; any other value selects the live-streaming
 * texts and ApplyLiveActivity.
 */
package com.talmelia.app.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.talmelia.app.R;
import com.talmelia.app.ui.activity.ApplyRaceAnswerActivity;
import com.talmelia.app.ui.activity.live.ApplyLiveActivity;
import com.valrato.toollib.android.chartlibutil.ClassUtil;

/**
 *  抢答  直播权限申请dialog
 */

public class ApplyDialog extends TitleMsgDialog {

    private int mType;
    private int titleId;
    private int msgId;
    private int btnId;

    /**
     * @param context
     * @param type    1 答题
     */
    public ApplyDialog(@NonNull Context context, int type) {
        super(context);
        mType = type;
        // mType must be set before anything calls the getters below, which read it to choose their
        // strings.
        initView();
    }

    @Override
    protected String getTitle() {
        titleId = mType == 1 ? R.string.tip_no_answer_perm : R.string.tip_no_live_perm;
        return mContext.getResources().getString(titleId);
    }

    @Override
    protected String getMsg() {
        msgId = mType == 1 ? R.string.tip_apply_answer_get_reward : R.string.tip_apply_live_get_reward;
        return mContext.getResources().getString(msgId);
    }

    @Override
    protected String getBtnText() {
        btnId = mType == 1 ? R.string.apply_perm : R.string.apply_perm;
        return mContext.getResources().getString(btnId);
    }

    @Override
    protected void doNext() {
        // Example: a type of 2 or 0 falls to the else branch and opens ApplyLiveActivity.
        if (mType == 1) {
            ClassUtil.startActivitySlideInRight(getThisActivity(), ApplyRaceAnswerActivity.class);
        } else {
            ClassUtil.startActivitySlideInRight(getThisActivity(), ApplyLiveActivity.class);
        }
    }
}
