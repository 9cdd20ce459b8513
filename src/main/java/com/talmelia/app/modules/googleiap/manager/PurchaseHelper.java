/*
 * Runs one Google Play in-app purchase flow for a single Activity: the constructor starts
 * IabHelper setup asynchronously, launchPurchaseFlow starts a purchase once setup has succeeded,
 * and the Activity must pass its results on through handleActivityResult. A finished purchase is
 * reported to the PurchaseCallback, uploaded through UploadPurchaseOrderManager, and consumed when
 * the server's code allows it. A response of 7 instead queries the owned items and uploads the one
 * matching the stored SKU. initState, mSku, iapBean and mPurchaseCallback are shared between these
 * asynchronous listeners, and the helper is disposed only after the Activity has released this
 * object and a flow has reached an end point.
 */
package com.talmelia.app.modules.googleiap.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.talmelia.app.R;
import com.talmelia.app.config.DEVConfig;
import com.talmelia.app.manager.UploadPurchaseOrderManager;
import com.talmelia.app.modules.googleiap.util.IabHelper;
import com.talmelia.app.modules.googleiap.util.IabResult;
import com.talmelia.app.modules.googleiap.util.Inventory;
import com.talmelia.app.modules.googleiap.util.Purchase;
import com.valrato.netlib.business.bean.GoogleIapBean;
import com.valrato.toollib.android.callback.Releasable;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.helper.ReleasableManager;
import com.valrato.toollib.android.util.Log;

public class PurchaseHelper implements Releasable {
    private static final String TAG = "PurchaseHelper";
    /**
     * Passed to IabHelper.launchPurchaseFlow as the request code for the purchase screen.
     */
    private static final int RC_REQUEST = 10001; // Request code for purchase
    private IabHelper mHelper = null;
    /**
     * Stays 0 when Play services were missing at construction; it is 1 while setup runs, 2 after
     * setup succeeds and 3 after it fails.
     */
    private int initState;
    /**
     * Both this flag and canDispose must be true before dispose tears anything down: release sets
     * this one and disposeIfCan sets the other.
     */
    private boolean isActivityDestroy;
    private boolean canDispose;
    /**
     * Server reply kept by the upload-success path so the later consume callback can pass it to
     * onConsumeSuccess; each successful upload overwrites it.
     */
    private GoogleIapBean iapBean;
    /**
     * Replaced on every accepted launch and set to null by dispose, after which every listener
     * skips its reporting.
     */
    private PurchaseCallback mPurchaseCallback;
    /**
     * Remembered so the inventory query on the response-7 path looks up the same item that was
     * being bought.
     */
    private String mSku;
    private Activity mActivity;

    /**
     * The two consume hooks default to no-ops, and the rest must be implemented. isCheckServer is
     * false for a fresh purchase and true for an item found in the inventory query.
     */
    public abstract static class PurchaseCallback {

        public void onConsumeSuccess(Purchase purchase, GoogleIapBean bean, boolean isCheckServer) {

        }

        public void onConsumeFail(Purchase purchase, String errorMessage, boolean isCheckServer) {

        }

        public abstract void onUploadSuccess(Purchase purchase, GoogleIapBean bean, boolean isCheckServer);

        public abstract void onUploadFail(Purchase purchase, String errorMessage, int code, boolean isCheckServer);

        public abstract void onSuccess(Purchase purchase);

        public abstract void onFail(String errorMessage, int code);

        public abstract void onAlreadyOwn(Purchase purchaseAlreadyOwn);
    }

    public PurchaseHelper(Activity baseInputActivity, ReleasableManager manager) {
        this.mActivity = baseInputActivity;

        // Registration happens before the availability check, so this object is added to the
        // manager even when setup is skipped and mHelper stays null.
        addReferenceManager(baseInputActivity, manager);

        // Initialize the SDK
        if (!isAvailable(mActivity)) return;
        // Set before startSetup, so a purchase tried while setup is still pending gets the wait
        // message instead of using an unready helper.
        initState = 1;

        mHelper = new IabHelper(mActivity, mActivity.getString(R.string.google_public_key));

        mHelper.enableDebugLogging(DEVConfig.DEV);
        Log.D(TAG, "Starting setup.");
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.D(TAG, "Setup finished.");
                if (!result.isSuccess()) {
                    Log.E(TAG, "Setup fail.");
                    initState = 3;
                    return;
                }
                // Covers the case where dispose already set mHelper to null before setup reported
                // back.
                if (mHelper == null) {
                    Log.E(TAG, "Setup fail for null.");
                    initState = 3;
                    return;
                }
                initState = 2;
                Log.D(TAG, "Setup success.");
            }
        });
    }

    private void addReferenceManager(Activity baseInputActivity, ReleasableManager manager) {
        manager.addReference(baseInputActivity, this);
    }

    public void launchPurchaseFlow(String sku, String orderId, PurchaseCallback purchaseCallback) {
        if (!isAvailable(mActivity)) {
            ToastUtils.show(mActivity, "Google service is not available");
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            apiAvailability.makeGooglePlayServicesAvailable(mActivity);
            return;
        }
        // State 1 means setup has not finished yet; state 3 below means it failed, and the user is
        // prompted to repair Play services.
        if (initState == 1) {
            ToastUtils.show(mActivity, "Please wait for a while");
            return;
        }
        if (initState == 3) {
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            apiAvailability.makeGooglePlayServicesAvailable(mActivity);
            ToastUtils.show(mActivity, "Google service can't be used");
            return;
        }

        // Stored only after every check has passed, so a rejected call leaves the previous SKU and
        // callback in place.
        mSku = sku;
        mPurchaseCallback = purchaseCallback;

        try {
            mHelper.launchPurchaseFlow(mActivity, sku, RC_REQUEST,
                    mPurchaseFinishedListener, orderId);
        } catch (IabHelper.IabAsyncInProgressException e) {
            // On this path the callback is not told and nothing is marked for disposal.
            Log.E("Error launching purchase flow. Another async operation in progress.");
        }
    }

    private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.E("onIabPurchaseFinished success= " + result.isSuccess() + " message= " + result.getMessage());
            if (mPurchaseCallback != null) {
                if (result.isSuccess()) {
                    Log.E("onIabPurchaseFinished Purchase info= " + JSON.toJSONString(purchase));
                    // onSuccess fires before the upload starts; the upload result comes back later
                    // through uploadListener with isCheckServer false.
                    mPurchaseCallback.onSuccess(purchase);

                    new UploadPurchaseOrderManager(mActivity.getApplicationContext())
                            .uploadOrderWithActivity(
                                    mActivity,
                                    purchase,
                                    uploadListener,
                                    false);
                } else {
                    Log.I("result= " + result.getResponse());
                    // A response of 7 is handled by querying the owned items and uploading the one
                    // matching mSku with isCheckServer true. Every other failure goes to onFail
                    // and marks the flow finished.
                    if (result.getResponse() == 7) {
                        try {
                            mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                                // Listener that's called when we finish querying the items and subscriptions we own
                                public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                                    if (result != null && result.isSuccess() && inventory != null) {
                                        Purchase purchase = inventory.getPurchase(mSku);
                                        if (purchase != null) {
                                            mPurchaseCallback.onAlreadyOwn(purchase);
                                            new UploadPurchaseOrderManager(mActivity.getApplicationContext())
                                                    .uploadOrderWithActivity(
                                                            mActivity,
                                                            purchase,
                                                            uploadListener,
                                                            true);
                                        } else {
                                            Log.E("purchaseAlreadyOwn==null");
                                            // The code reported here comes from the inventory
                                            // query, which succeeded, not the original purchase
                                            // response of 7.
                                            mPurchaseCallback.onFail("purchaseAlreadyOwn==null", result.getResponse());
                                            disposeIfCan();
                                        }
                                    } else {
                                        mPurchaseCallback.onFail(result.getMessage(), result.getResponse());
                                        disposeIfCan();
                                    }
                                }
                            });
                        } catch (IabHelper.IabAsyncInProgressException e) {
                            e.printStackTrace();
                            // -1 is the code reported when the query could not start because
                            // another asynchronous operation was running.
                            mPurchaseCallback.onFail(e.getLocalizedMessage(), -1);
                            disposeIfCan();
                        }
                    } else {
                        mPurchaseCallback.onFail(result.getMessage(), result.getResponse());
                        disposeIfCan();
                    }
                }
            }
        }
    };

    private UploadPurchaseOrderManager.OnOrderUploadListener uploadListener = new UploadPurchaseOrderManager.OnOrderUploadListener() {
        @Override
        public void onOrderUploadedSuccess(Purchase purchase, GoogleIapBean bean, boolean isCheckServer) {
            // Only server codes 200, 201, 206 and 207 lead to consumption. Any other code reports
            // onUploadFail and, unlike the failure callback below, does not call disposeIfCan.
            if (canConsume(bean.code)) {
                // Stored before consumeAsync starts, so the consume completion reads this upload's
                // bean.
                iapBean = bean;
                consumeAsync(purchase, isCheckServer);
                if (mPurchaseCallback != null) {
                    mPurchaseCallback.onUploadSuccess(purchase, bean, isCheckServer);
                }
            } else {
                if (mPurchaseCallback != null) {
                    mPurchaseCallback.onUploadFail(purchase, bean.message, bean.code, isCheckServer);
                }
            }
        }

        @Override
        public void onOrderUploadedFailure(Purchase purchase, int code, String message, boolean isCheckServer) {
            // disposeIfCan runs only when a callback is still registered; after dispose this path
            // does nothing.
            if (mPurchaseCallback != null) {
                mPurchaseCallback.onUploadFail(purchase, message, code, isCheckServer);
                disposeIfCan();
            }
        }
    };

    /**
     * @param requestCode
     * @param resultCode
     * @param data
     * @return true if handled
     */
    public boolean handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Pass on the activity result to the helper for handling
        if (mHelper == null || !mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // This is also false once mHelper is null, either because setup was skipped or because
            // the helper was already disposed.
            return false;
        } else {
            Log.D(TAG, "onActivityResult handled by IABUtil.");
        }
        return true;
    }

    /**
     * Accepts exactly four codes; for example, canConsume(201) is true and canConsume(202) is
     * false.
     */
    public static boolean canConsume(int code) {
        return code == 200
                || code == 201
                || code == 206
                || code == 207;
    }

    /**
     * Needs mHelper to be non-null. Whether consumption succeeds or fails, the callback is told
     * and the flow is marked finished. If another asynchronous operation is running, the exception
     * is only logged.
     */
    public void consumeAsync(Purchase purchase, final boolean isCheckServer) {
        try {
            mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                public void onConsumeFinished(Purchase purchase, IabResult result) {
                    Log.E("onConsumeFinished success= " + result.isSuccess() + " message= " + result.getMessage());

                    if (mPurchaseCallback != null) {
                        if (result.isSuccess()) {
                            mPurchaseCallback.onConsumeSuccess(purchase, iapBean, isCheckServer);
                            disposeIfCan();
                        } else {
                            mPurchaseCallback.onConsumeFail(purchase, result.getMessage(), isCheckServer);
                            disposeIfCan();
                        }
                    }
                }
            });
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
            Log.E(TAG, e.getLocalizedMessage());
        }
    }

    @Override
    public void release() {
        // If a flow has already ended, setting this flag lets the dispose call below tear down at
        // once; otherwise teardown waits for the next disposeIfCan.
        isActivityDestroy = true;
        dispose();
    }

    private void disposeIfCan() {
        canDispose = true;
        dispose();
    }

    private void dispose() {
        // Trace: when release comes first, only isActivityDestroy is true and nothing happens; the
        // later disposeIfCan makes both flags true and runs the cleanup.
        if (isActivityDestroy
                && canDispose) {
            if (mHelper != null) {
                try {
                    mHelper.disposeWhenFinished();
                    // With mHelper null, later handleActivityResult calls return false and the
                    // setup listener takes its failure branch.
                    mHelper = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.E(TAG, "dispose e= " + e.getLocalizedMessage());
                }
            }
            // Cleared even when mHelper was already null, so any later listener callback reports
            // nothing.
            mPurchaseCallback = null;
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
        // Only SERVICE_MISSING gives false. Every other status, including ones other than SUCCESS,
        // counts as available.
        if (isGooglePlayServicesAvailable == ConnectionResult.SERVICE_MISSING) {
            Log.E(TAG, "initIab isGooglePlayServicesAvailable false");
            return false;
        }

        return true;
    }
}
