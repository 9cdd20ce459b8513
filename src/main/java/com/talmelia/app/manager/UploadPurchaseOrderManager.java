/*
 * Sends Google in-app purchases to the server for verification, one request per purchase. Each
 * request carries the purchase time and the purchase serialized as JSON. On a reply, the per-order
 * listener is told the outcome and the coin balance is updated from the reply's amount.
 * uploadOrders sends a batch and sorts each result into a success or failure list. When the two
 * lists together cover the batch, it reports once to a batch listener. Every result is logged, and
 * results whose code is not 200 are also reported to Crashlytics.
 */
package com.talmelia.app.manager;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.talmelia.app.event.exception.PurchaseException;
import com.talmelia.app.modules.googleiap.manager.PurchaseHelper;
import com.talmelia.app.modules.googleiap.util.Purchase;
import com.talmelia.app.utils.CrashlyticsUtil;
import com.valrato.netlib.business.bean.GoogleIapBean;
import com.valrato.netlib.business.bean.GoogleIapReqBean;
import com.valrato.netlib.net.IRetrofitService;
import com.valrato.netlib.net.retrofit.RetrofitUtil;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.CommonSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;
import com.valrato.toollib.android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UploadPurchaseOrderManager {
    private Context mContext;

    private IRetrofitService iService;
    /**
     * The success, failure and batch lists are shared by all uploads of the current batch and are
     * cleared at the start of each uploadOrders call.
     */
    private List<Purchase> mPurchasesSuccess = new ArrayList<>();
    private List<Purchase> mPurchasesFailure = new ArrayList<>();
    private List<Purchase> mPurchases = new ArrayList<>();

    public UploadPurchaseOrderManager(Context context) {
        mContext = context.getApplicationContext();
        // The service is fetched once and reused for every upload by this instance.
        this.iService = RetrofitUtil.INSTANCE.getService();
    }

    /**
     * Resets the shared lists, so it must not be called again until the batch listener has fired.
     * A second call would clear the lists the first batch is still counting. With an empty list no
     * upload starts and the listener is never called.
     */
    public void uploadOrders(Context context, List<Purchase> purchases, OnMultiOrderUploadListener listener) {
        //重置
        mPurchases.clear();
        mPurchasesFailure.clear();
        mPurchasesSuccess.clear();

        //赋值
        mPurchases.addAll(purchases);

        // Each purchase lands in exactly one list. The batch check runs after every result, so the
        // last result triggers the report.
        for (final Purchase purchase : purchases) {
            uploadOrder(context, purchase, new OnOrderUploadListener() {
                @Override
                public void onOrderUploadedSuccess(Purchase purchase, GoogleIapBean response, boolean oldPurchase) {
                    // A reply counts as success only if PurchaseHelper accepts its code. Other
                    // replies join the failures even though the request itself worked.
                    if (PurchaseHelper.canConsume(response.code)) {
                        mPurchasesSuccess.add(purchase);
                        checkUploadMultiOrderFinished(listener);

                    } else {
                        mPurchasesFailure.add(purchase);
                        checkUploadMultiOrderFinished(listener);
                    }

                }

                @Override
                public void onOrderUploadedFailure(Purchase purchase, int code, String message, boolean oldPurchase) {
                    mPurchasesFailure.add(purchase);
                    checkUploadMultiOrderFinished(listener);
                }
            });
        }

    }

    /**
     * The same request as uploadOrder, except that the caller's oldPurchase flag is passed to the
     * listener. On failure the result is logged even when no listener is given.
     */
    public void uploadOrderWithActivity(Activity context, final Purchase purchase, final OnOrderUploadListener listener, final boolean oldPurchase) {
        GoogleIapReqBean googleIapReqBean = new GoogleIapReqBean();
        googleIapReqBean.time = purchase.getPurchaseTime() + "";
        googleIapReqBean.json = JSON.toJSONString(purchase);
        iService
                .rechargeVerify(googleIapReqBean)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(
                        new CommonSubscriber<GoogleIapBean>(new WeakReference<>(context), new OnSubscriberNextListener<GoogleIapBean>() {
                            @Override
                            public void onNext(GoogleIapBean response) {
                                if (listener != null) {
                                    listener.onOrderUploadedSuccess(purchase, response, oldPurchase);
                                    // The coin update runs only when a listener is given, so a
                                    // call with a null listener verifies the order without
                                    // touching the balance.
                                    CoinsManager.getInstance(context).updateCoinCount(response.amount);
                                }

                                logUploadOrder(purchase, response.code, response.message);
                            }

                            @Override
                            public void onFailure(String msg) {
                                if (listener != null) {
                                    listener.onOrderUploadedFailure(purchase, -1, msg, oldPurchase);
                                }

                                logUploadOrder(purchase, -1, msg);
                            }
                        })
                );
    }

    public void uploadOrder(Context context, final Purchase purchase, final OnOrderUploadListener listener) {
        GoogleIapReqBean googleIapReqBean = new GoogleIapReqBean();
        googleIapReqBean.time = purchase.getPurchaseTime() + "";
        googleIapReqBean.json = JSON.toJSONString(purchase);
        iService
                .rechargeVerify(googleIapReqBean)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(
                        new CommonSubscriber<GoogleIapBean>(new WeakReference<>(context), new OnSubscriberNextListener<GoogleIapBean>() {
                            @Override
                            public void onNext(GoogleIapBean response) {
                                if (listener != null) {
                                    // oldPurchase is always true on this path.
                                    listener.onOrderUploadedSuccess(purchase, response, true);
                                    CoinsManager.getInstance(context).updateCoinCount(response.amount);
                                }

                                logUploadOrder(purchase, response.code, response.message);
                            }

                            @Override
                            public void onFailure(String msg) {
                                if (listener != null) {
                                    listener.onOrderUploadedFailure(purchase, -1, msg, true);
                                    // Unlike uploadOrderWithActivity, a failure here is logged
                                    // only when a listener is present.
                                    logUploadOrder(purchase, -1, msg);
                                }
                            }
                        })
                );
    }

    private void checkUploadMultiOrderFinished(OnMultiOrderUploadListener listener) {
        // Fires once the two lists together reach the batch size. With 3 purchases, 1 accepted and
        // 2 failed, the third result calls onOrderUploadedSuccess with both lists. Only an
        // all-failed batch calls onOrderUploadedFailure.
        if (mPurchasesSuccess.size() + mPurchasesFailure.size() >= mPurchases.size()) {
            if (mPurchasesSuccess.size() > 0) {
                listener.onOrderUploadedSuccess(mPurchasesSuccess, mPurchasesFailure);
            } else {
                listener.onOrderUploadedFailure();
            }
        }
    }

    /**
     * Builds one message holding the purchase JSON, the code and the text, and logs it at error
     * level.
     */
    private void logUploadOrder(Purchase purchase, int code, String message) {
        String str = JSON.toJSONString(purchase);
        PurchaseException exception = new PurchaseException(String.format("[purchase:%s][code:%d][msg:%s]", str, code, message));
        /**
         * 如果是200请求成功但是是假订单 无需上报 不是200成功 上报异常
         */
        Log.E(exception.getLocalizedMessage());
        // Request failures always pass -1 as the code, so they are always reported to Crashlytics.
        if (code != 200) {
            CrashlyticsUtil.logException(exception);
        }
    }

    /**
     * Per-order outcome. On failure, code is -1 and message is the text from the request failure.
     */
    public interface OnOrderUploadListener {
        void onOrderUploadedSuccess(Purchase purchase, GoogleIapBean response, boolean oldPurchase);

        void onOrderUploadedFailure(Purchase purchase, int code, String message, boolean oldPurchase);
    }

    /**
     * Batch outcome. Success means at least one purchase was accepted, and the second list holds
     * those that were not.
     */
    public interface OnMultiOrderUploadListener {
        void onOrderUploadedSuccess(List<Purchase> purchases, List<Purchase> purchasesFailed);

        void onOrderUploadedFailure();
    }
}
