/*
 * Keeps one shared instance bound to the application context, which builds the list of recharge
 * options from resources when it is created. It also offers batch consumption of purchases through
 * an IabHelper and the same Play services availability check as PurchaseHelper. getInstance
 * creates the instance on first use, and later calls return it unchanged.
 */
package com.talmelia.app.modules.googleiap.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.talmelia.app.R;
import com.talmelia.app.modules.googleiap.util.IabHelper;
import com.talmelia.app.modules.googleiap.util.IabResult;
import com.talmelia.app.modules.googleiap.util.Purchase;
import com.talmelia.app.ui.model.RechargeModel;
import com.valrato.toollib.android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PurchaseManager {
    private static final String TAG = "PurchaseManager";
    private static PurchaseManager mInstance;
    private IabHelper mHelper;
    private List<RechargeModel> rechargeModelList;
    private int initState;
    private Context appContext;

    private PurchaseManager(Context context) {
        // The application context is kept rather than the caller's, so the long-lived instance
        // does not hold on to an Activity.
        appContext = context.getApplicationContext();
        initRechargeModels(appContext);
    }

    /**
     * The context matters only on the first call that creates the instance; later calls ignore it.
     */
    public static PurchaseManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (PurchaseManager.class) {
                if (mInstance == null) {
                    mInstance = new PurchaseManager(context);
                }
            }
        }
        return mInstance;
    }

    public List<RechargeModel> getRechargeModelList() {
        return rechargeModelList;
    }

    public boolean getIsInitSuccess() {
        // Only state 2 counts as initialized.
        return initState == 2;
    }

    /**
     * Pairs the two resource arrays by index, so the money array needs at least as many entries as
     * the coins array or an ArrayIndexOutOfBoundsException is thrown; any extra money entries are
     * ignored. New models are appended to the existing list.
     */
    private void initRechargeModels(Context context) {
        if (rechargeModelList == null) {
            rechargeModelList = new ArrayList<>();
        }
        int[] rechargeCoins = context.getResources().getIntArray(R.array.recharge_coins);
        String[] rechargeMoneys = context.getResources().getStringArray(R.array.pingpay_money);
        for (int i = 0; i < rechargeCoins.length; i++) {
            RechargeModel model = new RechargeModel(rechargeCoins[i], rechargeMoneys[i]);
            rechargeModelList.add(model);
        }
    }

    public void consumeAsync(final List<Purchase> purchaseList) {
        // With no helper, the purchases are left untouched and nothing is reported back.
        if (mHelper == null) {
            Log.E(TAG, "consumeAsync mHelper==null");
            return;
        }
        try {
            mHelper.consumeAsync(purchaseList, new IabHelper.OnConsumeMultiFinishedListener() {
                public void onConsumeMultiFinished(List<Purchase> purchases,
                                                   List<IabResult> resultList) {
                    // The caller's list is changed in place. Example: pass 3 purchases, get 2
                    // back, and those 2 are removed so the 1 left is logged. Equal sizes skip this
                    // step.
                    if (purchases != null
                            && purchaseList.size() != purchases.size()) {
                        // keep only the purchases that were not consumed
                        purchaseList.removeAll(purchases);
                        Log.E(TAG, "fail: " + JSON.toJSONString(purchaseList));
                    }

                }
            });
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
            Log.E(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * @param context
     * @return If yes, current device can support IAPService.
     */
    public boolean isAvailable(Context context) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int isGooglePlayServicesAvailable = apiAvailability.isGooglePlayServicesAvailable(context);
        Log.V("GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)= "
                + isGooglePlayServicesAvailable);
        // Only SERVICE_MISSING gives false; any other status returns true.
        if (isGooglePlayServicesAvailable == ConnectionResult.SERVICE_MISSING) {
            Log.E(TAG, "initIab isGooglePlayServicesAvailable false");
            return false;
        }

        return true;
    }
}
