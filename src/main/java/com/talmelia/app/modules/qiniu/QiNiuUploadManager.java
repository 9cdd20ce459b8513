/*
 * Uploads a local file to Qiniu storage in two steps. First it asks the app server for an upload
 * token for a bucket label, then it puts the file under its own name with the shared
 * UploadManager. The public upload methods differ only in the label they pass. Failures reach the
 * UploadCallback with code 1 for the token step and 2 for the upload itself. release stops results
 * from being reported and deletes the last file handed in, so it belongs at the end of the
 * caller's life.
 */
package com.talmelia.app.modules.qiniu;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.valrato.netlib.business.bean.QiNiuBean;
import com.valrato.netlib.net.IRetrofitService;
import com.valrato.netlib.net.retrofit.RetrofitUtil;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.CommonSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;
import com.valrato.toollib.android.util.Log;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Description:文件上次工具类
 * 记得在Activity destroy的时候调用release();
 */
public class QiNiuUploadManager {
    /**
     * The last upload's callback and file, for release. Each upload still sends its own file and
     * reports to its own callback.
     */
    private UploadCallback mUploadCallback;
    /**
     * Shared Retrofit service from RetrofitUtil, used only for the token request.
     */
    private IRetrofitService iService;
    private Context mContext;
    private File mFile;

    public QiNiuUploadManager(Context context) {
        // Keeps the application context, which is later passed to QiNiuManager.
        mContext = context.getApplicationContext();
        iService = RetrofitUtil.INSTANCE.getService();
    }

    /**
     * 上传语音聊天文件(这里就是坚定这个文件是音频)
     */
    public void uploadAudioWithActivity(Context context, File file, UploadCallback callback) {
        uploadFileToQiniu(context, file, "tarotaudio", callback);
    }


    /**
     * 上传头像
     */
    public void uploadIconWithActivity(Context context, File file, UploadCallback callback) {
        uploadFileToQiniu(context, file, "taroticon", callback);
    }

    /**
     * 上传直播封面；
     */
    public void uploadLiveIconWithActivity(Context context, File file, UploadCallback callback) {
        uploadFileToQiniu(context, file, "tarotlive", callback);
    }


    /**
     * 处理上传请求
     */
    private void uploadFileToQiniu(Context context, final File file, String bucketLabel, final UploadCallback callback) {
        // Both fields are overwritten by each call, so release sees and deletes only the most
        // recent file.
        mUploadCallback = callback;
        mFile = file;

        // The token request runs on the IO schedulers, and the subscriber holds the caller's
        // context only weakly.
        iService.getQiniuToken(bucketLabel)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new CommonSubscriber<QiNiuBean>(new WeakReference<Context>(context), new OnSubscriberNextListener<QiNiuBean>() {
                    @Override
                    public void onNext(QiNiuBean bean) {
                        String qiNiuToken = bean.token;
                        // A null or empty token counts as a token failure with code 1, and no
                        // upload is tried.
                        if (!TextUtils.isEmpty(qiNiuToken)) {
                            uploadFileWithToken(file, qiNiuToken, callback);
                        } else {
                            //failed
                            if (mUploadCallback != null) {
                                callback.onFail("Token is null", 1);
                            }
                        }

                    }

                    @Override
                    public void onFailure(String ex) {
                        if (mUploadCallback != null) {
                            callback.onFail(ex, 1);
                        }
                    }
                }));
    }


    private void uploadFileWithToken(File file, String token, final UploadCallback callback) {
        // The key is just the file name, so two files with the same name map to the same key.
        String qiNiuKey = file.getName();
        Log.E("uploadFileWithToken qiNiuKey= " + qiNiuKey + " isExist= " + file.exists() + " file path= " + file.getAbsolutePath());
        QiNiuManager.getInstance(mContext).getUploadManager().put(file, qiNiuKey, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        Log.E("ResponseInfo", key);

                        Log.tD("ResponseInfo", JSON.toJSONString(info));
                        Log.tD("ResponseInfo", String.valueOf(res));
                        // After release this returns early, so neither success nor failure is
                        // reported.
                        if (mUploadCallback == null) return;

                        //res包含hash、key等信息
                        if (info.isOK()) {
                            // Reports the key that came back with the completed upload.
                            callback.onSuccess(key);
                        } else {
                            callback.onFail(info.error, 2);
                        }

                    }
                }, null);  //这里出上传的进度，目前不用担心
    }

    public void release() {
        mUploadCallback = null;
        if (mFile != null && mFile.exists()) {
            // Removes the file at the last passed path from disk, so the caller's file no longer
            // exists after release.
            mFile.delete();
        }

    }

    public interface UploadCallback {
        // failedCode . 1 token failed ; 2 upLoad to qiniu failed
        void onFail(String reason, int failedCode);

        void onSuccess(String qiNiuKey);
    }


    public interface TokenCallback {
        void onFail(String reason);

        void onSuccess(String qiNiuToken);
    }
}
