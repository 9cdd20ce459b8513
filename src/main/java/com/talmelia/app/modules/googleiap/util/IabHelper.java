/*
 * startSetup binds the service and sets mSetupDone once v3 support is confirmed, and the public
 * operations then check that the helper is neither disposed nor still unset. mAsyncInProgress
 * allows one operation at a time: launchPurchaseFlow holds it until handleActivityResult, while
 * inventory queries and consumes run on a new thread and release it in finishAsync on the main
 * thread. disposeWhenFinished defers unbinding through mDisposeAfterAsync until flagEndAsync runs.
 * The background threads only read mService, mContext and mSignatureBase64.
 */
package com.talmelia.app.modules.googleiap.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;
import com.valrato.toollib.android.util.Log;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Google Play in-app billing (v3) for in-app items: binds the Play billing service, buys, lists the
 * owned items and consumes them. Every purchase is checked against the app's base64 RSA public key
 * (SHA1withRSA over the purchase JSON); a purchase that fails the check is refused. One
 * asynchronous operation at a time; listeners are called on the main thread.
 */
public class IabHelper {
    /**
     * Response codes from the billing service: 0 is success and 3 means billing is unavailable.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    /**
     * Failure codes raised by the helper itself, all negative, and reported through IabResult in
     * the same way as the service's codes.
     */
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_MISSING_TOKEN = -1007;

    /**
     * Item type passed to every service call here; subscriptions are never requested.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";

    private static final String TAG = "IabHelper";
    private static final int API_VERSION = 3;
    /**
     * Keys of the Bundle and Intent extras in the billing service's responses.
     */
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    private static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    private static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    private static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    /**
     * Present in a getPurchases result while more owned items remain to be fetched.
     */
    private static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";

    private Context mContext;
    private String mSignatureBase64;
    private boolean mDebugLog;
    /**
     * Set only in onServiceConnected after isBillingSupported returns OK, and cleared by dispose.
     */
    private boolean mSetupDone;
    private boolean mDisposed;
    /**
     * Set by disposeWhenFinished while an operation runs; flagEndAsync then disposes.
     */
    private boolean mDisposeAfterAsync;
    private boolean mAsyncInProgress;
    /**
     * Name of the running operation, used only in log and exception messages; it is empty when no
     * operation runs.
     */
    private String mAsyncOperation = "";
    private boolean mIsBound;
    private IInAppBillingService mService;
    private ServiceConnection mServiceConn;
    /**
     * Request code of the pending purchase flow, matched in handleActivityResult.
     */
    private int mRequestCode;
    /**
     * Non-null only while a purchase screen is pending; handleActivityResult clears it before
     * calling it, so a repeated result is ignored.
     */
    private OnIabPurchaseFinishedListener mPurchaseListener;
    /**
     * Main-thread handler through which the background operations deliver their listener calls.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public IabHelper(Context ctx, String base64PublicKey) {
        // Keeps the application context and not ctx itself; bindService and unbindService both use
        // it.
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * Binds the billing service and checks that it supports in-app billing v3. Without the service
     * the listener gets a failure (billing unavailable).
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        checkNotDisposed();
        // Setup runs only once per helper; a disposed helper cannot be set up again either,
        // because checkNotDisposed throws first.
        if (mSetupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        logDebug("Starting in-app billing setup.");
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // A connection that arrives after dispose is ignored, and its listener is never
                // called.
                if (mDisposed) {
                    return;
                }
                mService = IInAppBillingService.Stub.asInterface(service);
                if (mService == null) {
                    listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                            "Billing service unavailable on device."));
                    return;
                }
                try {
                    // Checks support for in-app items at API version 3; any non-OK code goes to
                    // the listener unchanged, and setup stays unfinished.
                    int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        listener.onIabSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
                        return;
                    }
                } catch (RemoteException e) {
                    listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION,
                            "RemoteException while setting up in-app billing."));
                    return;
                }
                mSetupDone = true;
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        };
        // The explicit package makes this intent bind only the Play Store's billing service.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // When bindService returns false nothing will connect, so the failure is reported at once;
        // when it returns true, the listener is called later from onServiceConnected.
        mIsBound = mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
        if (!mIsBound) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    /**
     * Disposes now, or when the running asynchronous operation has finished (its listener is then
     * not called).
     */
    public void disposeWhenFinished() {
        if (mAsyncInProgress) {
            mDisposeAfterAsync = true;
        } else {
            dispose();
        }
    }

    private void dispose() {
        logDebug("Disposing.");
        mSetupDone = false;
        // Unbinds only if bindService succeeded; Android throws IllegalArgumentException when
        // unbinding a connection that was never bound.
        if (mIsBound) {
            mContext.unbindService(mServiceConn);
            mIsBound = false;
        }
        // From here on, every method that calls checkNotDisposed throws IllegalStateException.
        mDisposed = true;
        mServiceConn = null;
        mService = null;
        mPurchaseListener = null;
    }

    /**
     * Starts the Play purchase screen for an in-app item; its result must be handed to
     * {@link #handleActivityResult}. Errors before the screen opens go straight to the listener.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        // From this point the operation counts as in progress; each failure path below calls
        // flagEndAsync before the listener, so the listener may start a new operation.
        flagStartAsync("launchPurchaseFlow");
        try {
            logDebug("Constructing buy intent for " + sku);
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku,
                    ITEM_TYPE_INAPP, extraData);
            // A purchase screen exists only if getBuyIntent's bundle carries OK; a missing code
            // counts as OK.
            int response = getResponseCode(buyIntentBundle.get(RESPONSE_CODE));
            if (response != BILLING_RESPONSE_RESULT_OK) {
                flagEndAsync();
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            // Stored before the screen opens, so handleActivityResult can match the request code
            // and find the listener.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            // Success here only opens the Play screen; the operation stays in progress until the
            // host Activity passes the result to handleActivityResult.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            flagEndAsync();
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        } catch (RemoteException e) {
            flagEndAsync();
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION,
                    "Remote exception while starting purchase flow"), null);
        }
    }

    /**
     * Handles the result of the purchase screen started by launchPurchaseFlow.
     *
     * @return false if the result is not for the purchase flow
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, or arriving when no purchase is pending, are left for
        // the caller to handle.
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        // The operation ends before any listener call, whatever the outcome.
        flagEndAsync();
        if (data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        // The response code is read from the extras; when there are no extras it counts as OK,
        // like a missing code.
        int responseCode = getResponseCode(data.getExtras() == null ? null : data.getExtras().get(RESPONSE_CODE));
        String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
        // Four outcomes: the user confirmed and the service reported OK (a verified purchase), the
        // user confirmed but the service reported an error, the user canceled, or any other result
        // code.
        if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
            if (purchaseData == null || dataSignature == null) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE,
                        "IAB returned null purchaseData or dataSignature"), null);
                return true;
            }
            Purchase purchase;
            try {
                // Malformed purchase JSON ends the flow with a bad-response result and no
                // purchase.
                purchase = new Purchase(ITEM_TYPE_INAPP, purchaseData, dataSignature);
            } catch (JSONException e) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
                return true;
            }
            // The signature is checked over the raw JSON string, not the parsed Purchase; on
            // failure the parsed purchase still goes to the listener, together with a failure
            // result.
            if (!verifyPurchase(mSignatureBase64, purchaseData, dataSignature)) {
                logError("Purchase signature verification FAILED for sku " + purchase.getSku());
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED,
                        "Signature verification failed for sku " + purchase.getSku()), purchase);
                return true;
            }
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(responseCode, "Problem purchasing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE,
                    "Unknown purchase response."), null);
        }
        return true;
    }

    /**
     * Lists the owned in-app items in the background; items whose signature fails the check are
     * left out.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        flagStartAsync("refresh inventory");
        // getPurchases is a blocking remote call, so each query runs on a new thread off the
        // caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
                Inventory inventory = null;
                try {
                    // On failure the inventory stays null, and the result carries the
                    // IabException's code.
                    inventory = queryInventory();
                } catch (IabException e) {
                    result = e.getResult();
                }
                final IabResult finalResult = result;
                final Inventory finalInventory = inventory;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // finishAsync ends the operation first; if the helper was disposed in the
                        // meantime, the listener is skipped.
                        if (finishAsync()) {
                            listener.onQueryInventoryFinished(finalResult, finalInventory);
                        }
                    }
                });
            }
        }).start();
    }

    private Inventory queryInventory() throws IabException {
        Inventory inventory = new Inventory();
        try {
            String continueToken = null;
            // Pages through the owned items: each getPurchases call passes the token from the
            // previous page, starting with null, until no token comes back. Two pages, for
            // example, mean two calls, the second carrying the first page's token.
            do {
                Bundle ownedItems = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP,
                        continueToken);
                int response = getResponseCode(ownedItems.get(RESPONSE_CODE));
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    throw new IabException(response, "Error refreshing inventory (querying owned items).");
                }
                ArrayList<String> dataList = ownedItems.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
                ArrayList<String> signatureList = ownedItems.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
                if (dataList == null || signatureList == null) {
                    throw new IabException(IABHELPER_BAD_RESPONSE, "Owned items without purchase data or signatures.");
                }
                // The data and signature lists run in parallel: entry i of each belongs to the
                // same purchase.
                for (int i = 0; i < dataList.size(); i++) {
                    // An unverified item is logged and dropped, so the inventory can hold fewer
                    // items than the list.
                    if (verifyPurchase(mSignatureBase64, dataList.get(i), signatureList.get(i))) {
                        inventory.addPurchase(new Purchase(ITEM_TYPE_INAPP, dataList.get(i), signatureList.get(i)));
                    } else {
                        logError("Purchase signature verification FAILED, not adding item: " + dataList.get(i));
                    }
                }
                continueToken = ownedItems.getString(INAPP_CONTINUATION_TOKEN);
            } while (!TextUtils.isEmpty(continueToken));
        } catch (RemoteException e) {
            // Remote and JSON errors are turned into IabException with the helper's codes, so the
            // caller only ever sees IabException.
            throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.", e);
        } catch (JSONException e) {
            throw new IabException(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.", e);
        }
        return inventory;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        // The single form wraps the purchase in a one-element list and shares the multi-purchase
        // path.
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        consumeAsyncInternal(purchases, listener, null);
    }

    public void consumeAsync(List<Purchase> purchases, OnConsumeMultiFinishedListener listener)
            throws IabAsyncInProgressException {
        consumeAsyncInternal(purchases, null, listener);
    }

    private void consumeAsyncInternal(final List<Purchase> purchases, final OnConsumeFinishedListener singleListener,
                                      final OnConsumeMultiFinishedListener multiListener)
            throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("consume");
        flagStartAsync("consume");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Purchases are consumed in turn; a failure is recorded and the loop carries on,
                // so results has one entry per purchase, while consumed holds only the successes.
                final List<Purchase> consumed = new ArrayList<>();
                final List<IabResult> results = new ArrayList<>();
                for (Purchase purchase : purchases) {
                    try {
                        consume(purchase);
                        consumed.add(purchase);
                        results.add(new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
                    } catch (IabException e) {
                        results.add(e.getResult());
                    }
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!finishAsync()) {
                            return;
                        }
                        if (singleListener != null) {
                            // The single form always passes a one-element list, so index 0 holds
                            // its only purchase and result.
                            singleListener.onConsumeFinished(purchases.get(0), results.get(0));
                        }
                        if (multiListener != null) {
                            multiListener.onConsumeMultiFinished(consumed, results);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Consuming needs the purchase token; without one the service is not called.
     */
    private void consume(Purchase purchase) throws IabException {
        String token = purchase.getToken();
        if (TextUtils.isEmpty(token)) {
            throw new IabException(IABHELPER_MISSING_TOKEN, "Purchase is missing token for sku: " + purchase.getSku());
        }
        try {
            int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), token);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                throw new IabException(response, "Error consuming sku " + purchase.getSku());
            }
        } catch (RemoteException e) {
            throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming sku " + purchase.getSku(), e);
        }
    }

    /**
     * True only if signature is the SHA1withRSA signature of signedData under the given base64
     * X.509 RSA public key. An empty or invalid key verifies nothing.
     */
    private static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // Any empty input fails without attempting verification.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // The signed data is the exact UTF-8 bytes of the JSON string as received, so a
            // re-serialized JSON string would not verify.
            sig.update(signedData.getBytes("UTF-8"));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            // bad base64, bad key or bad signature
            Log.E(TAG, "verifyPurchase e= " + e);
            return false;
        }
    }

    /** A missing code means OK (the billing service leaves it out on success). */
    private static int getResponseCode(Object o) {
        // Integer 7 and Long 7L both give 7, for example; any other type, such as a String, gives
        // IABHELPER_BAD_RESPONSE.
        if (o == null) {
            return BILLING_RESPONSE_RESULT_OK;
        } else if (o instanceof Integer) {
            return (Integer) o;
        } else if (o instanceof Long) {
            return (int) (long) (Long) o;
        }
        return IABHELPER_BAD_RESPONSE;
    }

    private void checkNotDisposed() {
        if (mDisposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    private void checkSetupDone(String operation) {
        if (!mSetupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    private void flagStartAsync(String operation) throws IabAsyncInProgressException {
        // Throws instead of queuing: a second call while one operation runs fails with
        // IabAsyncInProgressException, which names both operations.
        if (mAsyncInProgress) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
        mAsyncInProgress = true;
        logDebug("Starting async operation: " + operation);
    }

    private void flagEndAsync() {
        logDebug("Ending async operation: " + mAsyncOperation);
        mAsyncOperation = "";
        mAsyncInProgress = false;
        // A dispose deferred by disposeWhenFinished happens here, right after the operation ends.
        if (mDisposeAfterAsync) {
            dispose();
        }
    }

    /** Ends the async operation on the main thread; false if the helper was disposed meanwhile. */
    private boolean finishAsync() {
        flagEndAsync();
        return !mDisposed;
    }

    private void logDebug(String msg) {
        if (mDebugLog) {
            // Produces debug output only after enableDebugLogging(true) has been called.
            Log.D(TAG, msg);
        }
    }

    private void logError(String msg) {
        // Errors are logged whether or not debug logging is on.
        Log.E(TAG, "In-app billing error: " + msg);
    }

    /** Thrown when an async operation is started while another one is still running. */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /**
     * Called with code 0 when setup succeeded, and otherwise with the service's or the helper's
     * failure code.
     */
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        /** purchase is null unless the purchase data came back (on success it is verified). */
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /**
     * inventory is null whenever result reports a failure.
     */
    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    /**
     * Called once per single-purchase consumeAsync with that purchase and its result, unless the
     * helper was disposed first.
     */
    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnConsumeMultiFinishedListener {
        /**
         * @param purchases the purchases that were consumed
         * @param results   one result per purchase handed to consumeAsync, in order
         */
        void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
    }
}
