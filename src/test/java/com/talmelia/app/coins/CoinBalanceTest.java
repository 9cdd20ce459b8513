/*
 * Checks that the balance shown on the Mine tab and on the coin screen is the one the server
 * stores. The coin screen must lead to the record and recharge screens. A user refresh started
 * while the coin screen sits behind the recharge screen must update its count. It ends by showing
 * the coin-short dialog directly and following its button to the same recharge screen.
 */
package com.talmelia.app.coins;

import com.talmelia.app.AppDriver;
import com.talmelia.app.R;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.ui.activity.CoinRecordActivity;
import com.talmelia.app.ui.activity.MainActivity;
import com.talmelia.app.ui.activity.MyCatCoinActivity;
import com.talmelia.app.ui.activity.RechargeActivity;
import com.talmelia.app.ui.dialog.CoinNotEnoughDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CoinBalanceTest {
    @Test
    public void showsTheServersBalanceAndOpensRecordAndRecharge() {
        AppDriver.login("13800001501");
        AppDriver.signedInToday();
        // The amount is set before launch, so the first user fetch already carries 42; the wait is
        // still needed because the label fills in only when that reply arrives.
        AppDriver.backend().setCoins("13800001501", 42);
        final MainActivity main = AppDriver.launch(MainActivity.class);
        AppDriver.click(main, R.id.rb_mine);
        AppDriver.waitFor("balance refreshed", new Callable<Boolean>() {
            public Boolean call() {
                return AppDriver.text(main, R.id.tv_user_coin).equals("42");
            }
        });
        AppDriver.click(main, R.id.rl_mine_coin);
        MyCatCoinActivity coins = AppDriver.next(main, MyCatCoinActivity.class);
        assertEquals("42", AppDriver.text(coins, R.id.tv_my_coin_count));
        coins.findViewById(R.id.tv_right).performClick();
        AppDriver.next(coins, CoinRecordActivity.class);
        AppDriver.click(coins, R.id.tv_my_coin_recharge_coin);
        AppDriver.next(coins, RechargeActivity.class);
        // the balance changes while this screen waits behind the recharge screen; the app learns it
        AppDriver.backend().setCoins("13800001501", 60);
        // The test starts the refresh itself, with false and no callback; the coin screen must
        // take 60 from it while paused behind RechargeActivity.
        AccountManager.getInstance(coins).refreshUser(coins, false, null);
        final MyCatCoinActivity balance = coins;
        AppDriver.waitFor("the new balance", new Callable<Boolean>() {
            public Boolean call() {
                return AppDriver.text(balance, R.id.tv_my_coin_count).equals("60");
            }
        });
        // the coin-short dialog (shown by live mic links) offers the same screen
        CoinNotEnoughDialog shortOfCoins = new CoinNotEnoughDialog(coins);
        shortOfCoins.show();
        shortOfCoins.findViewById(R.id.btn_next).performClick();
        AppDriver.next(coins, RechargeActivity.class);
    }
}
