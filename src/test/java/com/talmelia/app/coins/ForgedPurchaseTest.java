package com.talmelia.app.coins;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.android.vending.billing.BillingServiceStandIn;
import com.talmelia.app.AppDriver;
import com.talmelia.app.R;
import com.talmelia.app.manager.UploadPurchaseOrderManager;
import com.talmelia.app.modules.googleiap.util.Purchase;
import com.talmelia.app.ui.activity.RechargeActivity;
import com.valrato.netlib.business.bean.GoogleIapBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** google_public_key holds no key, so no signature verifies; recharge_and is verified by nobody. */
@RunWith(RobolectricTestRunner.class)
public class ForgedPurchaseTest {
    /**
     * Purchase data in the billing format, for product coin_300; the activity result below swaps
     * in coin_60.
     */
    private static final String FORGED = "{\"orderId\":\"GPA.1\",\"packageName\":\"com.talmelia.app\","
            + "\"productId\":\"coin_300\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"t1\"}";

    @Test
    public void refusedByTheSignatureCheckAndByTheServer() throws Exception {
        AppDriver.login("13800001504");
        AppDriver.signedInToday();
        AppDriver.backend().setCoins("13800001504", 10);
        Application app = RuntimeEnvironment.getApplication();
        Coins.installPlayServices();
        BillingServiceStandIn billing = new BillingServiceStandIn(app);
        billing.addPurchase(FORGED, "Zm9yZ2Vk");
        Coins.registerBilling(billing);
        RechargeActivity recharge = AppDriver.launch(RechargeActivity.class);

        Coins.choose(recharge, 0, R.id.tv_recharge_coin); // the purchase screen comes back "paid"
        // The result is delivered straight to onActivityResult with response code 0 and the forged
        // data and signature, without any purchase screen being started.
        Intent paid = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_DATA_SIGNATURE", "Zm9yZ2Vk")
                .putExtra("INAPP_PURCHASE_DATA", FORGED.replace("coin_300", "coin_60"));
        shadowOf(recharge).callOnActivityResult(10001, Activity.RESULT_OK, paid);
        // The toast names coin_60, the product in the result data, so the check ran on what came
        // back rather than on the chosen row.
        assertEquals("Signature verification failed for sku coin_60", AppDriver.toast());

        // Choosing row 1 queries the inventory; the owned purchase fails the check and is left
        // out, so the owned-purchase lookup finds nothing.
        Coins.choose(recharge, 1, R.id.tv_recharge_coin); // owned already; the inventory drops what fails the check
        AppDriver.waitFor("inventory", new Callable<Boolean>() {
            public Boolean call() {
                return "purchaseAlreadyOwn==null".equals(AppDriver.toast());
            }
        });

        final GoogleIapBean[] reply = new GoogleIapBean[1];
        // The order goes to the server directly, skipping the client's signature check, so only
        // the server's own check can refuse it.
        new UploadPurchaseOrderManager(app).uploadOrderWithActivity(recharge, new Purchase("inapp", FORGED, "Zm9yZ2Vk"),
                new UploadPurchaseOrderManager.OnOrderUploadListener() {
                    public void onOrderUploadedSuccess(Purchase purchase, GoogleIapBean response, boolean old) {
                        reply[0] = response;
                    }

                    public void onOrderUploadedFailure(Purchase purchase, int code, String message, boolean old) {
                    }
                }, false);
        AppDriver.waitFor("recharge_and", new Callable<Boolean>() {
            public Boolean call() {
                return reply[0] != null;
            }
        });
        // The refusal arrives through the success listener as a reply carrying code 403, not
        // through the failure listener.
        assertEquals(403, reply[0].code);
        // The balance is read from the server itself, so no client-side display could hide a
        // credit.
        assertEquals(10f, Coins.onServer(), 0);
    }
}
