/*
 * Lists coin packs from PurchaseManager and buys the tapped one through PurchaseHelper's Google
 * Play flow. A tap builds a product id and a payload, then hands them to the helper with a
 * callback. That callback opens a dialog once payment succeeds or the item is already owned, and
 * closes it when the upload step reports back. Play's answer reaches onActivityResult and goes to
 * the helper first. Coin-update events refresh the balance label.
 */
package com.talmelia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.event.base.EventIdConstant;
import com.talmelia.app.event.eventbus.UserEvent;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.manager.CoinsManager;
import com.talmelia.app.modules.googleiap.manager.PurchaseHelper;
import com.talmelia.app.modules.googleiap.manager.PurchaseManager;
import com.talmelia.app.modules.googleiap.util.Purchase;
import com.talmelia.app.ui.model.RechargeModel;
import com.valrato.netlib.business.bean.GoogleIapBean;
import com.valrato.netlib.tool.ReferenceManager;
import com.valrato.toollib.android.chartlibutil.ToastUtils;

/**
 * Coin price list; tapping a price buys it through Google Play. The server verifies the purchase
 * and credits the coins before it is consumed.
 */
public class RechargeActivity extends BasePresenterActivity {
    private PurchaseHelper purchaseHelper;
    private TextView tvCoinCount;

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_recharge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView.setTitle(getString(R.string.recharge_title));
        tvCoinCount = (TextView) findViewById(R.id.tv_recharge_coin_count);
        // Shows the balance cached at open; later changes arrive as EVENT_COIN_UPDATE in
        // onUserEvent.
        tvCoinCount.setText(String.valueOf(CoinsManager.getInstance(getThisActivity()).getCoinCount()));
        // Released through ReferenceManager when this activity is destroyed.
        purchaseHelper = new PurchaseHelper(this, ReferenceManager.getInstance());

        // Declared final so the click listener below can read items from the same adapter.
        final QuickAdapter adapter = new QuickAdapter();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                buy(adapter.getItem(position));
            }
        });
        // Until this fills the list it is empty, so no tap can reach buy before the models are
        // set.
        adapter.replaceData(PurchaseManager.getInstance(getThisActivity()).getRechargeModelList());
    }

    /**
     * The product id is "coin_" plus the coin amount; the payload names the user and the moment.
     */
    private void buy(RechargeModel model) {
        // The product id is built from the amount, so a pack of 100 coins gives "coin_100".
        String sku = "coin_" + model.coin;
        // For user 42 at 1500000000000 ms the payload is "42_1500000000000". getUser() is
        // dereferenced here, so a missing user throws.
        String orderId = AccountManager.getInstance(getThisActivity()).getUser().userId + "_" + System.currentTimeMillis();
        // The dialog opened in onSuccess or onAlreadyOwn is closed only by onUploadSuccess or
        // onUploadFail.
        purchaseHelper.launchPurchaseFlow(sku, orderId, new PurchaseHelper.PurchaseCallback() {
            @Override
            public void onSuccess(Purchase purchase) {
                // Paid; the server check runs now.
                showDialog(false);
            }

            @Override
            public void onAlreadyOwn(Purchase purchaseAlreadyOwn) {
                showDialog(false);
            }

            @Override
            public void onFail(String errorMessage, int code) {
                ToastUtils.show(getThisActivity(), errorMessage);
            }

            @Override
            public void onUploadSuccess(Purchase purchase, GoogleIapBean bean, boolean isCheckServer) {
                dismissDialog();
                ToastUtils.show(getThisActivity(), R.string.recharge_success);
            }

            @Override
            public void onUploadFail(Purchase purchase, String errorMessage, int code, boolean isCheckServer) {
                dismissDialog();
                ToastUtils.show(getThisActivity(), errorMessage);
            }
        });
    }

    @Override
    protected void onUserEvent(UserEvent event) {
        super.onUserEvent(event);
        // Other user events are left to the base class.
        if (event.eventId == EventIdConstant.EVENT_COIN_UPDATE) {
            tvCoinCount.setText(String.valueOf(CoinsManager.getInstance(getThisActivity()).getCoinCount()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The purchase flow (request 10001) answers here.
        if (!purchaseHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public class QuickAdapter extends BaseQuickAdapter<RechargeModel, BaseViewHolder> {
        public QuickAdapter() {
            super(R.layout.item_recharge);
        }

        @Override
        protected void convert(BaseViewHolder helper, RechargeModel item) {
            // The coin count is turned into text, while money is shown exactly as the model holds
            // it.
            helper.setText(R.id.tv_recharge_coin, String.valueOf(item.coin)).setText(R.id.tv_recharge_money, item.money);
        }
    }
}
