// Stand-in for the Google Play Store's in-app billing service (v3), the service that the app's
// IabHelper binds with the action "com.android.vending.billing.InAppBillingService.BIND".
// It answers unpaid: in-app billing is supported, the user owns nothing, and the buy intent it hands
// out carries what the Play purchase screen returns when the user pays nothing (RESPONSE_CODE 1,
// user canceled, no purchase data). Only a test's own call to addPurchase gives the user a purchase.
// Nothing in the app creates it. A host (the README start driver or a test) registers it with
// Robolectric before the app binds:
//   shadowOf(application).setComponentNameAndServiceForBindService(
//       new ComponentName("com.android.vending", BillingServiceStandIn.class.getName()),
//       new BillingServiceStandIn(application));
// Unregistered, Robolectric connects bindService with a null binder and IabHelper's setup fails
// (billing unavailable). The buy intent is started, not answered: the host delivers it back to the
// activity as the purchase screen's result (for example callOnActivityResult(requestCode,
// Activity.RESULT_CANCELED, intent)).
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BillingServiceStandIn extends IInAppBillingService.Stub {
    /** Action of the intent that stands for the Play purchase screen. */
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";

    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    private final Context mContext;
    // each entry: productId, purchaseToken, purchase JSON, signature
    private final List<String[]> mOwned = new ArrayList<>();

    public BillingServiceStandIn(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Tests only: the user now owns this purchase (Play's purchase JSON, with at least productId
     * and purchaseToken, and its base64 signature).
     */
    public synchronized void addPurchase(String purchaseData, String signature) throws JSONException {
        JSONObject o = new JSONObject(purchaseData);
        mOwned.add(new String[]{o.getString("productId"), o.getString("purchaseToken"), purchaseData, signature});
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Subscriptions ("subs") answer BILLING_UNAVAILABLE here, unlike Play on a device that
        // offers them.
        return "inapp".equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                            String developerPayload) {
        Bundle bundle = new Bundle();
        for (String[] owned : mOwned) {
            if (owned[0].equals(sku)) {
                bundle.putInt("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
                return bundle;
            }
        }
        Intent screenResult = new Intent(ACTION_PURCHASE).setPackage("com.android.vending")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("RESPONSE_CODE", RESULT_USER_CANCELED);
        bundle.putInt("RESPONSE_CODE", RESULT_OK);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(mContext, 0, screenResult,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type,
                                            String continuationToken) {
        // Every owned item is returned, whatever the type and in one page; Play lists in-app and
        // subscription purchases separately and can page them with a continuation token.
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (String[] owned : mOwned) {
            data.add(owned[2]);
            signatures.add(owned[3]);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", RESULT_OK);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (Iterator<String[]> it = mOwned.iterator(); it.hasNext(); ) {
            if (it.next()[1].equals(purchaseToken)) {
                it.remove();
                return RESULT_OK;
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }
}
