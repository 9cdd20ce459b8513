/*
 * Lazily created singleton whose one task sends the analytics SDK's preset properties to the
 * server. The request goes through RetrofitUtil's service with the netlib background schedulers
 * applied, and its observer only writes the outcome to the log.
 */
package com.talmelia.app.utils;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.valrato.netlib.business.bean.SensorPorpertiesBean;
import com.valrato.netlib.net.retrofit.RetrofitUtil;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;
import com.valrato.toollib.android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * 杂项工具（单例）
 */
public class Util {

    private static final String TAG = "Util";
    private static Util mInstance;

    private Util() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both passed the first check from each creating an
     * instance.
     */
    public static Util getInstance(Context context) {
        if (mInstance == null) {
            synchronized (Util.class) {
                if (mInstance == null) {
                    mInstance = new Util();
                }
            }
        }
        return mInstance;
    }

    /**
     * 把神策的预置属性提交给服务器；结果只记日志
     */
    public void sensorsPresetProperties() {
        SensorPorpertiesBean bean = new SensorPorpertiesBean();
        // The SDK's preset properties object is sent as a single string produced by its toString.
        bean.presetProperties = SensorsDataAPI.sharedInstance().getPresetProperties().toString();
        // A failed commit reaches only onError and the log, so it is neither retried nor reported
        // to the caller.
        RetrofitUtil.INSTANCE.getService().commitPresetProperties(bean)
                .compose(SchedulersCompat.<ResponseBody>applyBackSchedulers())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        Log.D(TAG, "sensorsPresetProperties committed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.E(TAG, "sensorsPresetProperties e= " + e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
