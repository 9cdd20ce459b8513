/*
 * Sets up the shared libraries and SDKs when the process starts. The live IM helper is set up in
 * every process. The Rong IM helper and everything after it run only when the current process name
 * equals the package name, so secondary processes return early. In the main process the order is
 * network library, image loader, GrowingIO, Umeng, Bugly, Crashlytics and Firebase, the launch
 * update check, and finally Sensors Analytics. Debug and log switches mostly follow DEVConfig.DEV.
 */
package com.talmelia.app.base;

import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.FirebaseApp;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.talmelia.app.R;
import com.talmelia.app.config.DEVConfig;
import com.talmelia.app.helper.image.ImageHelper;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.manager.AppUpdateManager;
import com.talmelia.app.modules.fcm.FcmTokenUploader;
import com.talmelia.app.modules.login.ShareConfig;
import com.talmelia.app.modules.rongyun.RongIMHelper;
import com.talmelia.app.net.ApiConstants;
import com.talmelia.app.net.bean.User;
import com.talmelia.app.utils.CrashlyticsUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.valrato.livesdk.common.LiveLog;
import com.valrato.livesdk.common.YunXinIMHelper;
import com.valrato.netlib.NetLibConfig;
import com.valrato.netlib.business.verify.AppInit;
import com.valrato.netlib.net.util.IdentifyUtil;
import com.valrato.toollib.ToolLibConfig;
import com.valrato.toollib.android.util.Log;
import com.valrato.toollib.android.util.SystemUtil;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

/**
 * 初始化 和 框架 Lib 结合
 */

public class BaseApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // 项目基础库基础配置
        ToolLibConfig.setDebug(getApplicationContext(), DEVConfig.DEV, "TAROT/ZMR");
        // 直播 IM 初始化
        YunXinIMHelper.getInstance().init(this);
        Log.D("onCreate0", "getCurProcessName " + SystemUtil.getCurProcessName(this));
        Log.D("onCreate1", "getCurProcessName " + SystemUtil.getCurProcessName(this));
        // The main process is the one whose name equals the package name; only there is the Rong
        // IM helper set up.
        if ((getApplicationInfo().packageName).equals(SystemUtil.getCurProcessName(this))) {
            RongIMHelper.getInstance().init(this);
        }
        // Every later step is main-process only. For example, a separate service process gets the
        // tool-lib config and live IM setup and stops here.
        if (!(getApplicationInfo().packageName).equals(SystemUtil.getCurProcessName(this))) {
            return;
        }
        Log.D("onCreate2", "getCurProcessName " + SystemUtil.getCurProcessName(this));
        // 启动项
        initLib();
        initImageHelper();
        initGrowing();
        initUmeng();
        initBugly();
        initFirebase();
        AppUpdateManager.getInstance(this).doWhenLaunch(this);
        // init Analytics
        initAnalytics();

    }

    /**
     * 网络请求基础库配置
     */
    private void initLib() {
        // 初始化 公用参数配置
        Map<String, String> param = new HashMap<>();
        // Common parameters handed to NetLibConfig.initBase together with ApiConstants.BASE_URL.
        param.put("version", "2.5.02");
        param.put("BUILD_TYPE", "release");
        NetLibConfig.initBase(this, ApiConstants.BASE_URL, param);
        // 站点接口公用参数
        Map<String, String> siteConfig = new HashMap<>();
        // user_id is added only for a logged-in account. A logged-out start passes an empty site
        // map.
        if (AccountManager.getInstance(this).isLogin()) {
            siteConfig.put("user_id", String.valueOf(AccountManager.getInstance(this).getUser().userId));
        }
        // Only the site parameters are supplied; the first argument is null.
        NetLibConfig.init(null, siteConfig);
        // verify 项目接口配置
        AppInit.init(this, FcmTokenUploader.getToken(), SensorsDataAPI.sharedInstance().getPresetProperties().toString());
        // 分享配置
        ShareConfig.initFb(this);
        // 直播日志保留
        LiveLog.setDebug(DEVConfig.DEV);
    }

    private void initImageHelper() {
        ImageHelper.initImageHelper(getApplicationContext());
    }

    /**
     * 解决渠道统计，区分release和debug
     */
    private void initGrowing() {
        // The second setDebugMode call replaces the first, so the value that takes effect is
        // DEVConfig.DEV.
        GrowingIO.startWithConfiguration(this, new Configuration().setDebugMode(false)//正式打包一定要关闭Debug模式！！！
                .setDebugMode(DEVConfig.DEV)//控制台设置日志是否打印，release版本一定要设置成false！！！
                .setTestMode(false)
                .trackAllFragments()
                .setChannel(getResources().getString(R.string.app_channel)));
    }

    private void initUmeng() {
        // The app key and channel come from string resources. The channel is the same app_channel
        // resource that GrowingIO is given.
        UMConfigure.init(getApplicationContext(), getString(R.string.umeng_appid), getString(R.string.app_channel), UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        UMConfigure.setLogEnabled(DEVConfig.DEV);
    }

    private void initBugly() {
        // 建议在测试阶段建议设置成true，发布时设置为false。
        CrashReport.initCrashReport(getApplicationContext(), getString(R.string.bugly_appid), DEVConfig.DEV);
    }

    /**
     * 初始化firebase
     */
    private void initFirebase() {
        //初始化Crashlytics崩溃分析功能
        Fabric.with(this,new Crashlytics());
        // 谷歌统计 Firebase Analytics
        FirebaseApp.initializeApp(this);
        // 给FA设置debug模式
        CrashlyticsUtil.setDebugMode(DEVConfig.DEV);

        // 给FA记录用户的唯一ID
        if (AccountManager.getInstance(this).isLogin()) {
            // getUser can still be null while isLogin is true. In that case the device identify id
            // is used; otherwise the numeric userId is turned into text.
            User user = AccountManager.getInstance(this).getUser();
            CrashlyticsUtil.setUser(user == null ? IdentifyUtil.getIdentifyId() : user.userId + "");
        } else {
            // Logged-out users are tagged with the device identify id instead of an account id.
            CrashlyticsUtil.setUser(IdentifyUtil.getIdentifyId());
        }
    }

    private void initAnalytics() {
        // The analytics server URL comes from the sensors_data_api_url string resource.
        String SA_SERVER_URL = getString(R.string.sensors_data_api_url);
        SAConfigOptions saConfigOptions = new SAConfigOptions(SA_SERVER_URL);
        Log.I("webSocket", "sensors_data_api_url = " + getString(R.string.sensors_data_api_url));
        // 打开自动采集, 并指定追踪哪些 AutoTrack 事件
        saConfigOptions.setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START
                | SensorsAnalyticsAutoTrackEventType.APP_END | SensorsAnalyticsAutoTrackEventType.APP_CLICK
                | SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN);
        // SDK logging is switched on here without reference to DEVConfig.DEV.
        saConfigOptions.enableLog(true);
        // 初始化 SDK
        SensorsDataAPI.startWithConfigOptions(this, saConfigOptions);
    }

}
