/*
 * Reports a usage event to the server. sendStatistics fills a request with the caller's module and
 * type codes and the current wall-clock time in milliseconds, then sends it through the shared
 * Retrofit service. The reply is only logged: the response code on success or the message on
 * failure. Nothing is returned to the caller, and nothing is retried.
 */
package com.talmelia.app.manager;

import android.content.Context;

import com.valrato.netlib.business.bean.StatisticsReqBean;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.netlib.net.retrofit.RetrofitUtil;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.CommonSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;
import com.valrato.toollib.android.util.Log;

import java.lang.ref.WeakReference;

public class StatisticsManager {

    private static final String TAG = StatisticsManager.class.getSimpleName();
    private static StatisticsManager mInstance;
    /**
     * The application context, held for the life of the single instance and passed weakly to each
     * request's subscriber.
     */
    private Context mContext;

    private StatisticsManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Double-checked creation: only the context from the first call is used.
     */
    public static final StatisticsManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (StatisticsManager.class) {
                if (mInstance == null) {
                    mInstance = new StatisticsManager(context);
                }
            }
        }
        return mInstance;
    }

    public void sendStatistics(int module, int type) {
        StatisticsReqBean reqBean = new StatisticsReqBean();
        reqBean.module = module;
        reqBean.type = type;
        // Stamped here at call time, so the event time is when sendStatistics ran, not when the
        // request reached the server.
        reqBean.time = System.currentTimeMillis();
        // The request starts on subscription, which happens inside this call. The method returns
        // before any reply arrives.
        RetrofitUtil.INSTANCE
                .getService()
                .sendStatistics(reqBean)
                .compose(SchedulersCompat.applyBackSchedulers())
                .subscribe(new CommonSubscriber<>(new WeakReference<>(mContext),
                        new OnSubscriberNextListener<BaseRespBean>() {
                            @Override
                            public void onNext(BaseRespBean respBean) {
                                // The response code is logged but not acted on, so a rejected
                                // event is treated the same as an accepted one.
                                Log.V(TAG, "sendStatistics respBean.code= "
                                        + respBean.code);
                            }

                            @Override
                            public void onFailure(String msg) {
                                Log.V(TAG, "sendStatistics msg= " + msg);
                            }
                        }));
    }
}
