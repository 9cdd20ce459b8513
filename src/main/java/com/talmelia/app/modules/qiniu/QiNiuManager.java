/*
 * Keeps one process-wide Qiniu UploadManager, built on the first getInstance call from a stored
 * upload host setting. getInstance creates the holder under a class lock and keeps the application
 * context, so no activity is held. getUploadManager builds the manager again if it is missing and
 * returns it for uploads.
 */
package com.talmelia.app.modules.qiniu;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.valrato.toollib.android.util.SpUtils;

/**
 * 文件上传管理器
 */
public class QiNiuManager {
    private static QiNiuManager mInstance;
    /** 上传地址的设置（如 http://host:port），同 ApiConstants 的 BASE_URL；没有时用七牛自己的区域 */
    private static final String CONSTANT_UPLOAD_HOST = "QINIU_UPLOAD_HOST";
    private Context mContext;
    private UploadManager mUploadManager;//全局的UploadManager有且只有一个

    private QiNiuManager(Context context) {
        mContext = context.getApplicationContext();
        initQiNiu();
    }

    public final static QiNiuManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (QiNiuManager.class) {
                if (mInstance == null) {
                    mInstance = new QiNiuManager(context);
                }
                return mInstance;
            }
        }
        return mInstance;
    }

    private void initQiNiu() {
        // Timeouts are given to the builder as 10 and 60. The useHttps(true) set here can be
        // overridden below by the stored host's scheme.
        Configuration.Builder builder = new Configuration.Builder()
                .connectTimeout(10)           // 链接超时
                .useHttps(true)
                .responseTimeout(60);         // 服务器响应超时
        // An empty default means no host is stored, so the SDK's own zone and HTTPS stay in use.
        String uploadHost = (String) SpUtils.getSpValue(mContext, CONSTANT_UPLOAD_HOST, "");
        if (!TextUtils.isEmpty(uploadHost)) {
            Uri uri = Uri.parse(uploadHost);
            // A stored value with scheme https and authority host:8443 gives a zone with that
            // single host and HTTPS on. Any other scheme turns HTTPS off.
            builder.zone(new FixedZone(new String[]{uri.getAuthority()})).useHttps("https".equals(uri.getScheme()));
        }
        Configuration config = builder.build();

        // 重用uploadManager。一般地，只需要创建一个uploadManager对象
        mUploadManager = new UploadManager(config);
    }

    public UploadManager getUploadManager() {
        if (mInstance.mUploadManager == null) {
            synchronized (QiNiuManager.class) {
                if (mInstance.mUploadManager == null) {
                    initQiNiu();
                }
            }
        }
        return mUploadManager;
    }
}
