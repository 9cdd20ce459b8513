/*
 * Requests Android runtime permissions and falls back to a dialog that sends the user to the app's
 * system settings. For each permission it keeps a "requested before" flag in shared preferences
 * under "hadRequestPermission_" plus the permission name, set by every request method as soon as
 * the system dialog is asked for. requestPermissionByUser uses that flag together with the
 * system's rationale answer to choose between asking again and pointing to settings. All requests
 * use REQUEST_CODE_PERMISSION.
 */
package com.talmelia.app.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import com.talmelia.app.R;
import com.talmelia.app.ui.dialog.DialogUtil;
import com.valrato.toollib.android.util.IntentUtil;
import com.valrato.toollib.android.util.Log;
import com.valrato.toollib.android.util.SpUtils;

import java.util.List;

public class PermissionManager {

    /**
     * AUTO_START_PERM is a plain string, not an Android permission; all lists audio, storage and
     * camera for requestAllPermission.
     */
    public static class Perm {
        public static final String WRITE_PERM = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        public static final String CAMERA_PERM = android.Manifest.permission.CAMERA;
        public static final String AUDIO_PERM = android.Manifest.permission.RECORD_AUDIO;
        public static final String AUTO_START_PERM = "AUTO_START_PERM";
        public static final String[] all = {Perm.AUDIO_PERM, Perm.WRITE_PERM, Perm.CAMERA_PERM};
    }

    public static final int REQUEST_CODE_PERMISSION = 2001;
    //用来保存是否已经请求过权限
    private static final String hadRequestPermission = "hadRequestPermission_";

    private static PermissionManager mInstance;


    private PermissionManager() {

    }

    /**
     * Returns the one instance; no context is needed, since state lives in preferences.
     */
    public static PermissionManager getInstance() {
        if (mInstance == null) {
            synchronized (PermissionManager.class){
                if (mInstance == null){
                    mInstance = new PermissionManager();
                    return mInstance;
                }
            }
        }else {
            return mInstance;
        }
        return mInstance;
    }

    /**
     * Already granted returns at once; below Android 6.0 (API 23) runtime requests do not exist,
     * so the settings dialog is shown; never asked before asks; asked before with a rationale
     * answer of true (denied once) asks again; asked before with false goes to settings.
     */
    public void requestPermissionByUser(Activity activity, String perm){
        if (hasPermission(activity,perm)){
            Log.V("requestPermission Already has");
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            //小于
            openPermissionInSetting(activity, (String) null);
        }else {
            // The saved flag is needed because the rationale answer is also false before the first
            // request, which alone would look like a permanent denial.
            boolean isRequested = hadRequestPermission(activity, perm);
            if (!isRequested ){
                requestPermission(activity, perm);
            } else{
                if (shouldShowRequestPermissionRationale(activity,perm)){
                    requestPermission(activity, perm);
                } else {
                    //用户点了拒绝不再显示
                    openPermissionInSetting(activity, (String) null);
                }
            }
        }

    }

    public boolean shouldShowRequestPermissionRationale(Activity activity, String perm){
        return ActivityCompat.shouldShowRequestPermissionRationale(activity,perm);
    }

    /**
     * True when the permission was never requested, otherwise the system's rationale answer.
     */
    public boolean myShouldShow(Activity activity, String perm){
        boolean isRequested = hadRequestPermission(activity, perm);
        if (!isRequested ){
            return true;
        }else {
            return shouldShowRequestPermissionRationale(activity,perm);
        }
    }

    public boolean hasPermission(Activity activity, String perm){
            return  PermissionChecker.checkSelfPermission(activity, perm) == PermissionChecker.PERMISSION_GRANTED;
    }

    /**
     * 开启权限请求的提示
     */
    public void openPermissionTip(final Activity activity, final String[] perms){
        // Non-cancelable; Yes asks for the given permissions without saving their flags, No just
        // closes.
        DialogUtil.DialogInfo info = new DialogUtil.DialogInfo();
        info.cancelable = false;
        info.message = activity.getResources().getString(R.string.please_agree_permission);
        DialogUtil.showTwoButtonDialog(activity, info, new DialogUtil.OnTwoClickListener() {
            @Override
            public void onYes() {
                ActivityCompat.requestPermissions(activity, perms, REQUEST_CODE_PERMISSION);
            }

            @Override
            public void onNo() {

            }
        });
    }

    /**
     * 开启权限请求的提示
     */
    public void openPermissionInSetting(final Activity activity, String message){
        // A null or empty message falls back to the default text; Yes opens the app's settings
        // screen.
        Log.I("openPermissionInSetting");
        DialogUtil.DialogInfo info = new DialogUtil.DialogInfo();
        info.cancelable = false;
        if (TextUtils.isEmpty(message)){
            info.message = activity.getResources().getString(R.string.please_open_permission);
        }else {
            info.message = message;
        }

        DialogUtil.showTwoButtonDialog(activity, info, new DialogUtil.OnTwoClickListener() {
            @Override
            public void onYes() {
                IntentUtil.gotoSetting(activity);
            }

            @Override
            public void onNo() {

            }
        });

    }

    /**
     * The caller's DialogInfo is used as given, cancelable flag included; an empty message is
     * replaced on that same object.
     */
    public void openPermissionInSetting(final Activity activity, DialogUtil.DialogInfo info){
        Log.I("openPermissionInSetting");
        if (TextUtils.isEmpty(info.message)) {
            info.message = activity.getResources().getString(R.string.please_open_permission);
        }

        DialogUtil.showTwoButtonDialog(activity, info, new DialogUtil.OnTwoClickListener() {
            @Override
            public void onYes() {
                IntentUtil.gotoSetting(activity);
            }

            @Override
            public void onNo() {

            }
        });

    }

    /**
     * Defaults to false; for the camera the key is
     * "hadRequestPermission_android.permission.CAMERA".
     */
    public boolean hadRequestPermission(Context context, String perm){
        return (boolean) SpUtils.getSpValue(context,hadRequestPermission+perm, false);
    }

    private void saveRequestPermissionState(Context context, String perm){
        SpUtils.putSpValue(context,hadRequestPermission+perm, true);
    }

    public void requestPermission(Activity activity, String perm){
        ActivityCompat.requestPermissions(activity, new String[]{perm}, REQUEST_CODE_PERMISSION);
        // The flag is set as soon as the request is issued, whatever the user then answers.
        saveRequestPermissionState(activity,perm);
    }

    public void requestPermissions(Activity activity, List<String> perms){
        // A null or empty list asks for nothing and saves no flags.
        if (perms == null || perms.size() == 0) return;
        ActivityCompat.requestPermissions(activity, perms.toArray(new String[perms.size()]), REQUEST_CODE_PERMISSION);
        for (String perm : perms){
            saveRequestPermissionState(activity,perm);
        }
    }

    public void requestAllPermission(Activity activity){
        ActivityCompat.requestPermissions(activity, Perm.all, REQUEST_CODE_PERMISSION);
        for (String perm : Perm.all){
            saveRequestPermissionState(activity,perm);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    public void openAutoStartPermForFcmPush(Activity activity){

    }
}
