/*
 * Shows the launch screen, records which kind of push notification opened the app, and two seconds
 * later hands over to MainActivity. onCreate closes the splash early when SplashStartType reports
 * a main start, or when the splash is not the root of its task. Otherwise it schedules the
 * handover on mHandler and checks the phone-state permission at the same time. trackInstallation
 * then runs either at once or from onRequestPermissionsResult, sending an install event with the
 * package channel and setting preset analytics properties.
 */
package com.talmelia.app.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.config.SplashStartType;
import com.talmelia.app.config.constant.StatisticsConstant;
import com.talmelia.app.manager.StatisticsManager;
import com.talmelia.app.utils.Util;
import com.valrato.toollib.android.util.FullScreenUtil;
import com.valrato.toollib.android.util.Log;
import com.valrato.toollib.android.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 *欢迎页
 */
public class SplashActivity extends BasePresenterActivity {
    private static final String TAG=SplashActivity.class.getSimpleName();
    /**
     * Request code sent with the phone-state permission request; onRequestPermissionsResult does
     * not compare against it.
     */
    private final int PERMISSION_REQUEST_MAIN_PHONE=110;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        android.util.Log.i(TAG+"/ZMR", "onCreate BUILD_DATE= 2020-11-13 22:20:05");

        Log.E(TAG, "density= " + ScreenUtil.getDensity(this) + " width= " + ScreenUtil.getScreenWidth(this) + " height= " + ScreenUtil.getScreenHeight(this));
        Log.E(TAG, "realHeight= "+ FullScreenUtil.getFullActivityHeight(getThisActivity()));
        Log.E(TAG, "height of status bar= "+ FullScreenUtil.heightOfStatusbar(getThisActivity()));
        Intent intent=getIntent();
        // The launch-source extra is null for a plain start, and TextUtils.equals treats that as
        // unequal, so the notification branch is skipped.
        String from = intent.getStringExtra("SPLASH_START_TYPE");
        Log.E(TAG, "from= "+from);

        if(TextUtils.equals(from, "StartFromNotification")){
            // A missing or unrecognised fromType falls through to the DEFAULT push statistic.
            String noticeType= intent.getStringExtra("fromType");
            Log.E(TAG, "noticeType= "+noticeType);

            //"fromType":"0"=Report(报告)   "fromType":"1"=Answer(解惑)
            if(TextUtils.equals(noticeType, "0")){
                StatisticsManager.getInstance(getThisActivity()).sendStatistics(StatisticsConstant.Module.PUSH, StatisticsConstant.Type.REPORT);
            }else if(TextUtils.equals(noticeType, "1")){
                StatisticsManager.getInstance(getThisActivity()).sendStatistics(StatisticsConstant.Module.PUSH, StatisticsConstant.Type.REPLY);
            }else{
                StatisticsManager.getInstance(getThisActivity()).sendStatistics(StatisticsConstant.Module.PUSH, StatisticsConstant.Type.DEFAULT);
                Log.E(TAG, "START_FROM_NOTIFICATION other type");
            }

        }

        Log.E(TAG, "SplashStartType.isMainStart= "+SplashStartType.isMainStart());
        // Returning here skips both the delayed handover and the permission check.
        if(SplashStartType.isMainStart()){
            finish();
            return;
        }


        // If the splash is not the task root, another activity already lies below it in the same
        // task, so finishing brings that screen back instead of starting MainActivity a second
        // time.
        if (!isTaskRoot()) {
            Log.E(TAG, "!isTaskRoot");
            finish();
        } else {
            Log.D(TAG, "isTaskRoot");

            // The 2000 ms delay runs regardless of the permission dialog, so MainActivity can open
            // while the dialog is still showing.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startMain();
                }
            }, 2000);

            requestPermissions();
        }

    }

    /**
     * Finishing after the start removes the splash from the back stack, so Back from the main
     * screen does not return here.
     */
    private void startMain() {
        startActivity(new Intent(getThisActivity(), MainActivity.class));
        finish();
    }

    private boolean isStartFromLauncher(Intent intent) {
        if (TextUtils.equals(Intent.ACTION_MAIN, intent.getAction())) {
            Set<String> categories = intent.getCategories();
            if (categories != null && categories.contains(Intent.CATEGORY_LAUNCHER)) {
                Log.I(TAG, "launch from launcher");
                return true;
            }
        }

        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    /**
     * Each branch reaches trackInstallation: immediately when the permission is already held or
     * the platform is below Android 6.0, otherwise through onRequestPermissionsResult after the
     * request. The list never holds more than one entry.
     */
    private void requestPermissions() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> permissionsList = new ArrayList<>();
                //判断是否没有读取手机状态的权限
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    //没有则向系统申请该权限
                    permissionsList.add(Manifest.permission.READ_PHONE_STATE);
                    //申请了权限之后还要在onRequestPermissionsResult()方法中判断权限获取情况
                } else {
                    //如果已经有权限，则上报安装事件
                    trackInstallation();
                }
                //权限集合不为空，请求申请的权限
                if (!permissionsList.isEmpty()) {
                    //将list转换成数组
                    ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]), PERMISSION_REQUEST_MAIN_PHONE);
                }
            } else {
                //6.0以下无需运行时权限，直接上报
                trackInstallation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        try {
            trackInstallation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The channel falls back to a fixed default when the reader returns null or empty. Any
     * exception while reading the channel or building and sending the event is swallowed, and
     * sensorsPresetProperties runs afterwards in every case.
     */
    public void trackInstallation() {
        String channel = "acmesoft";
        try {
            channel = WalleChannelReader.getChannel(getApplicationContext());
            if (TextUtils.isEmpty(channel)) {
                channel = "acmesoft";
            }
            JSONObject properties = new JSONObject();
            //应用安装事件使用
            properties.put("DownloadChannel", channel);
            properties.put("product_name", "塔罗猫");
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Util.getInstance(this).sensorsPresetProperties();
    }
}
