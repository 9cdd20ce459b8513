/*
 * Runs the work due at app launch, after an app update and after login. doWhenLaunch spreads
 * device identification, image preload, crash-report tagging, FCM token fetch, resource checking
 * and purchase setup over a cached thread pool, then calls doWhenLogin on the calling thread when
 * a user is already logged in. doWhenUpdate compares and replaces the app version saved under
 * "LAST_APP_VERSION". doWhenLogin, also called by AccountManager.loginSuccess, refreshes the user,
 * then fetches notices, and logs into the Rong and YunXin IM services, giving YunXin a way to
 * fetch its token from the server.
 */
package com.talmelia.app.manager;

import android.app.Activity;
import android.content.Context;

import com.talmelia.app.config.DEVConfig;
import com.talmelia.app.data.tarot.DataUtils;
import com.talmelia.app.modules.fcm.FcmTokenUploader;
import com.talmelia.app.modules.googleiap.manager.PurchaseManager;
import com.talmelia.app.modules.rongyun.RongIMHelper;
import com.talmelia.app.net.bean.User;
import com.talmelia.app.utils.CrashlyticsUtil;
import com.valrato.livesdk.common.IGetInfo;
import com.valrato.livesdk.common.IMInitConfig;
import com.valrato.livesdk.common.YunXinIMHelper;
import com.valrato.netlib.business.bean.UserModelBean;
import com.valrato.netlib.business.bean.YunXinTokenBean;
import com.valrato.netlib.net.bean.BaseReqBean;
import com.valrato.netlib.net.retrofit.RetrofitUtil;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.CommonSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;
import com.valrato.netlib.net.util.IdentifyUtil;
import com.valrato.toollib.android.util.Log;
import com.valrato.toollib.android.util.SpUtils;
import com.valrato.toollib.android.util.SystemUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppUpdateManager {

    private static AppUpdateManager mInstance;

    /**
     * Lazy double-checked singleton; the constructor takes a context but keeps nothing.
     */
    public static AppUpdateManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AppUpdateManager.class) {
                if (mInstance == null) {
                    mInstance = new AppUpdateManager(context);
                }
            }
        }
        return mInstance;
    }

    public AppUpdateManager(Context context) {

    }

    public void doWhenLaunch(final Context context) {
        // A cached pool runs each task on an idle or new thread, so the two tasks below can run at
        // the same time and in either order, and nothing here waits for them.
        ExecutorService executorService = Executors.newCachedThreadPool();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                IdentifyUtil.getIdentifyId();
                PreloadManager.getInstance(context).preloadAllImage();
                CrashlyticsUtil.setDebugMode(DEVConfig.DEV);

                // Logged-in users are tagged in crash reports by userId, anyone else by the device
                // identifier.
                if (AccountManager.getInstance(context).isLogin()) {
                    User user = AccountManager.getInstance(context).getUser();
                    if (user == null) {
                        CrashlyticsUtil.setUser(IdentifyUtil.getIdentifyId());
                    } else {
                        CrashlyticsUtil.setUser(String.valueOf(user.userId));
                    }
                } else {
                    CrashlyticsUtil.setUser(IdentifyUtil.getIdentifyId());
                }
                FcmTokenUploader.fetchFcmToken(context);
            }
        });

        // The resource check is handed the same pool.
        DataUtils.getInstance(context).checkRes(context, executorService);

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Login is checked when the task runs; getInstance is called only to create the
                // purchase manager for a logged-in user.
                if (AccountManager.getInstance(context).isLogin()) {
                    PurchaseManager.getInstance(context);
                }
            }
        });

        // Runs on the calling thread, with isLaunch true, for a session restored from preferences.
        if (AccountManager.getInstance(context).isLogin()) {
            doWhenLogin(context, true);
        }
    }

    public void doWhenUpdate(Activity activity) {
        // Reads the previous version and stores 20502 in its place; with nothing stored the
        // default 0 is read, so a first run or a stored 20060 falls below 20070 and asks for the
        // auto-start permission, while a stored 20502 does not. Each later call sees 20502.
        int lastVersion = (int) SpUtils.getSpValue(activity, "LAST_APP_VERSION", 0);
        Log.D("doWhenUpdate lastVersion= " + lastVersion + " thisVersion= " + 20502);
        SpUtils.putSpValue(activity, "LAST_APP_VERSION", 20502);
        if (lastVersion < 20070) {
            PermissionManager.getInstance().openAutoStartPermForFcmPush(activity);
        }
    }

    public void doWhenLogin(final Context context, boolean isLaunch) {
        Log.D("doWhenLogin","getCurProcessName "+ SystemUtil.getCurProcessName(context));
        // The notice, with the daily sign-in reward's balance, is asked for once the user is refreshed:
        // asked for at the same time, the user's older balance could arrive last and undo the reward.
        AccountManager.getInstance(context).refreshUser(context, false, new AccountManager.RefreshUserCallback() {
            @Override
            public void onSuccess(UserModelBean userModelBean) {
                AppParamManager.getInstance(context).getNoticeInfo();
            }

            @Override
            public void onFail(String errorMsg) {
                AppParamManager.getInstance(context).getNoticeInfo();
            }
        });

        // LAST_APP_VERSION is only read here; once doWhenUpdate has stored 20502 the check fails
        // and the Rong token is kept, while with 0 or any value below 20080 it is cleared before
        // loginRong.
        int lastVersion = (int) SpUtils.getSpValue(context, "LAST_APP_VERSION", 0);
        Log.D("doWhenLogin lastVersion= " + lastVersion + " thisVersion= " + 20502);
        if (lastVersion < 20080) {
            RongIMHelper.getInstance().cleanToken();
        }
        RongIMHelper.getInstance().loginRong(null);

        // getFromNetwork is the hook handed to YunXinIMHelper for obtaining a token: it requests
        // one and passes accid and yxtoken to setLoginInfo; the config is set before loginYunXin
        // is called.
        IMInitConfig config = new IMInitConfig();
        config.getInfo = new IGetInfo() {
            @Override
            public void getFromNetwork() {
                RetrofitUtil.INSTANCE.getService()
                        .getYunXinToken(new BaseReqBean())
                        .compose(SchedulersCompat.applyBackSchedulers())
                        .subscribe(new CommonSubscriber<>(new WeakReference<Context>(context), new OnSubscriberNextListener<YunXinTokenBean>() {
                            @Override
                            public void onNext(YunXinTokenBean yunXinTokenBean) {
                                Log.E("YunXinTokenBean code= " + yunXinTokenBean.code + " msg= " + yunXinTokenBean.message);
                                // Any code other than 200 is only logged and no login info is set;
                                // a network failure is likewise only logged.
                                if (yunXinTokenBean.code != 200) {
                                    return;
                                } else {
                                    String accid = yunXinTokenBean.data.accid;
                                    String yxtoken = yunXinTokenBean.data.yxtoken;
                                    setLoginInfo(accid, yxtoken);
                                }

                            }

                            @Override
                            public void onFailure(String errorMsg) {
                                Log.E("YunXinIMHelper", "YunXinTokenBean msg= " + errorMsg);
                            }
                        }));
            }
        };
        YunXinIMHelper.getInstance().initConfig(config);
        YunXinIMHelper.getInstance().loginYunXin();
    }
}
