/*
 * Shows the user's coin balance from CoinsManager, with a title-bar link to CoinRecordActivity and
 * a recharge button that opens RechargeActivity. The balance is set in onCreate after
 * super.onCreate, so tvMyCoinCount has to be bound by then. It is rewritten on coin-update events.
 */
package com.talmelia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.event.base.EventIdConstant;
import com.talmelia.app.event.eventbus.UserEvent;
import com.talmelia.app.manager.CoinsManager;
import com.valrato.toollib.android.chartlibutil.ClassUtil;

public class MyCatCoinActivity extends BasePresenterActivity {

	@BindView(R.id.tv_my_coin_count)
	TextView tvMyCoinCount;
	@Override
	protected int getLayoutResId() {
		return R.layout.ac_my_cat_coin;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mTitleView.setTitle(getString(R.string.my_cat_coin));
		mTitleView.getRightText().setText(getString(R.string.consume_record));
		mTitleView.getRightText().setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				ClassUtil.startActivitySlideInRight(getThisActivity(),CoinRecordActivity.class);
			}
		});

		// The balance is read here and again on each change (onUserEvent), for example after a
		// recharge made from this screen.
		tvMyCoinCount.setText(CoinsManager.getInstance(getThisActivity()).getCoinCount() + "");
	}

	@Override
	protected void onUserEvent(UserEvent event) {
		super.onUserEvent(event);
		if (event.eventId == EventIdConstant.EVENT_COIN_UPDATE) {
			tvMyCoinCount.setText(CoinsManager.getInstance(getThisActivity()).getCoinCount() + "");
		}
	}

	/**
	 * Bound through MyCatCoinActivity_ViewBinding with a debounced click listener.
	 */
	@OnClick(R.id.tv_my_coin_recharge_coin)
	public void onViewClicked() {
		ClassUtil.startActivitySlideInRight(getThisActivity(),RechargeActivity.class);
	}
}
