package com.talmelia.app.coins;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.android.vending.billing.BillingServiceStandIn;
import com.talmelia.app.AppDriver;
import com.talmelia.app.R;
import com.talmelia.app.ui.activity.MainActivity;
import com.talmelia.app.ui.activity.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Google Play billing is the stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    @Test
    public void choosingAPriceEndsUnpaidAndCreditsNothing() {
        AppDriver.login("13800001503");
        AppDriver.signedInToday();
        AppDriver.backend().setCoins("13800001503", 30);
        final MainActivity main = AppDriver.launch(MainActivity.class);
        AppDriver.click(main, R.id.rb_mine);
        AppDriver.waitFor("balance", new Callable<Boolean>() {
            public Boolean call() {
                return AppDriver.text(main, R.id.tv_user_coin).equals("30");
            }
        });
        AppDriver.click(main, R.id.tv_mine_recharge);
        RechargeActivity recharge = AppDriver.next(main, RechargeActivity.class);
        assertEquals("30", AppDriver.text(recharge, R.id.tv_recharge_coin_count));
        // Six price rows are listed.
        assertEquals(6, ((RecyclerView) recharge.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // choose returns the tapped row's price text, so row 0 reads "US$0.99".
        assertEquals("US$0.99", Coins.choose(recharge, 0, R.id.tv_recharge_money));
        assertEquals("Google service is not available", AppDriver.toast()); // no Play services

        Coins.installPlayServices();
        // The recharge screen is reopened after each device change, so the new state is what its
        // billing setup meets.
        AppDriver.click(main, R.id.tv_mine_recharge);
        recharge = AppDriver.next(main, RechargeActivity.class);
        Coins.choose(recharge, 0, R.id.tv_recharge_coin);
        assertEquals("Google service can't be used", AppDriver.toast()); // no billing service: setup failed

        Application app = RuntimeEnvironment.getApplication();
        Coins.registerBilling(new BillingServiceStandIn(app));
        AppDriver.click(main, R.id.tv_mine_recharge);
        recharge = AppDriver.next(main, RechargeActivity.class);
        for (String coins : new String[]{"60", "300"}) {
            // Row 0 holds 60 coins and row 1 holds 300.
            assertEquals(coins, Coins.choose(recharge, coins.equals("60") ? 0 : 1, R.id.tv_recharge_coin));
            // Choosing a price makes the screen start the billing intent sender; the shadow
            // records that request instead of running it.
            ShadowActivity.IntentSenderRequest buy = shadowOf(recharge).getLastIntentSenderRequest();
            buy.send(); // the purchase screen, where the user pays nothing
            // The purchase screen the sender started is taken from the application's shadow and
            // returned as canceled under the same request code.
            Intent screen = shadowOf(app).getNextStartedActivity();
            shadowOf(recharge).callOnActivityResult(buy.requestCode, Activity.RESULT_CANCELED, screen);
            assertEquals("User canceled.", AppDriver.toast());
        }
        assertEquals("30", AppDriver.text(recharge, R.id.tv_recharge_coin_count));
        // Checked both on screen and on the server, so neither side credited the canceled
        // purchases.
        assertEquals(30f, Coins.onServer(), 0);
    }
}
