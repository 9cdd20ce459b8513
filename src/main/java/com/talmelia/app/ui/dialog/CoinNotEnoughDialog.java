/*
 * Title and message dialog for running short of coins; its strings come from fixed resources and
 * its button opens the recharge screen.
 */
package com.talmelia.app.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.talmelia.app.R;
import com.talmelia.app.config.constant.StatisticsConstant;
import com.talmelia.app.manager.StatisticsManager;
import com.talmelia.app.ui.activity.RechargeActivity;
import com.valrato.toollib.android.chartlibutil.ClassUtil;

/**
 *  金币不足
 */

public class CoinNotEnoughDialog extends TitleMsgDialog {
    public CoinNotEnoughDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected String getTitle() {
        return mContext.getResources().getString(R.string.coin_not_enough);
    }

    @Override
    protected String getMsg() {
        return mContext.getResources().getString(R.string.coin_not_enough_msg);
    }

    @Override
    protected String getBtnText() {
        return mContext.getResources().getString(R.string.coin_not_enough_next);
    }

    @Override
    protected void doNext() {

        // The recharge screen is started first, then a LIVE-module COIN_NOT_ENOUGH_RECHARGE
        // statistics event is sent, so each doNext call records one such event.
        ClassUtil.startActivitySlideInRight(getThisActivity(), RechargeActivity.class);

        StatisticsManager.getInstance(getThisActivity()).sendStatistics(StatisticsConstant.Module.LIVE, StatisticsConstant.Type.COIN_NOT_ENOUGH_RECHARGE);
    }
}
