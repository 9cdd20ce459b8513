/*
 * Reports live-streaming errors to the server. Builder gathers fields, fills device and network
 * defaults for those left unset, appends system details to extra, and returns an action that wraps
 * a LiveErrorReqBean. send logs the bean as JSON and drops reports whose error_code is the success
 * code for their type. It posts the rest through sendLiveErrorStatistics on background schedulers
 * and only logs the reply. The private constructor makes Builder.build the only way to get an
 * instance.
 */
package com.valrato.netlib.collect;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valrato.netlib.NetLibConfig;
import com.valrato.netlib.business.bean.LiveErrorReqBean;
import com.valrato.netlib.net.IRetrofitService;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.netlib.net.retrofit.RetrofitUtil;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.CommonSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;
import com.valrato.toollib.ToolLibConfig;
import com.valrato.toollib.android.util.Logger;

import java.lang.ref.WeakReference;

/**
 * <p>
 * 直播相关错误统计上报。
 */

public class ErrorCollectAction {
    private static final String TAG = ErrorCollectAction.class.getSimpleName();
    private static Logger logger = new Logger(TAG);

    /**
     * These are the values expected in the bean's type. QINIU has no success code here, so
     * verifyError lets every QINIU report through.
     */
    public static final String YUNXIN = "yunxin";
    public static final String DORRADEX = "dorradex";
    public static final String RONG = "rongyun";
    public static final String QINIU = "qiniu";

    public static final int YUNXIN_SUCCESS_CODE = 200;
    /**
     * For DORRADEX success is 0, while the other two providers use 200.
     */
    public static final int DORRADEX_SUCCESS_CODE = 0;
    public static final int RONG_SUCCESS_CODE = 200;

    /**
     * This is set only by Builder.build.
     */
    protected LiveErrorReqBean errorReqBean;

    private ErrorCollectAction() {
    }

    /**
     * Each call posts again, and nothing prevents the same report from being sent twice.
     */
    public void send() {
        logger.I("send= " + JSON.toJSONString(errorReqBean));

        // Reports that fail the check are logged and never reach the network.
        if (!verifyError()) {
            logger.E("verifyError not pass");
            return;
        }
        IRetrofitService iService = RetrofitUtil.INSTANCE.getService();
        iService.sendLiveErrorStatistics(errorReqBean).compose(SchedulersCompat.applyBackSchedulers())
                .subscribe(new CommonSubscriber(new WeakReference<Context>(ToolLibConfig.appContext), new OnSubscriberNextListener<BaseRespBean>() {
                    @Override
                    public void onNext(BaseRespBean respBean) {
                        logger.D("code= " + respBean.code + " respBean= " + respBean.message);
                    }

                    @Override
                    public void onFailure(String msg) {
                        logger.E("msg= " + msg);
                    }
                }));
    }

    // 已知类型的成功码不上报，其它情况都上报
    private boolean verifyError() {
        // For example, type DORRADEX with code 0 returns false, while DORRADEX with code 200
        // returns true because only 0 counts as success for it. Types that match no case, such as
        // QINIU, fall through to true.
        String type = errorReqBean.type;
        switch (type) {
            case YUNXIN:
                if (errorReqBean.error_code == YUNXIN_SUCCESS_CODE) {
                    return false;
                }
                break;
            case DORRADEX:
                if (errorReqBean.error_code == DORRADEX_SUCCESS_CODE) {
                    return false;
                }
                break;
            case RONG:
                if (errorReqBean.error_code == RONG_SUCCESS_CODE) {
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * Any field left unset falls back in build. errorCode defaults to 0, so a DORRADEX report
     * built without setErrorCode is treated as a success and not sent.
     */
    public static class Builder {
        private String brand;
        private String osVersion;
        private String netType;
        private String ip;
        private String network;
        private long time;
        private String liveId;
        private String type;
        private int errorCode;
        private String errorMessage;
        private String method;
        private String extra;

        public Builder setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public Builder setOsVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public Builder setNetType(String netType) {
            this.netType = netType;
            return this;
        }

        public Builder setIp(String ip) {
            this.ip = ip;
            return this;
        }

        public Builder setNetwork(String network) {
            this.network = network;
            return this;
        }

        public Builder setTime(long time) {
            this.time = time;
            return this;
        }

        public Builder setLiveId(String liveId) {
            this.liveId = liveId;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public ErrorCollectAction build() {
            LiveErrorReqBean reqBean = new LiveErrorReqBean();
            reqBean.device = "android";
            // Only null triggers a default. An empty string is kept as given.
            reqBean.os_version = osVersion == null ? Build.DISPLAY : osVersion;
            reqBean.brand = brand == null ? Build.BRAND : brand;
            reqBean.net_type = netType == null ? NetWorkUtils.getAPNName() : netType;
            reqBean.network = network == null ? NetWorkUtils.getOperatorType() : network;
            reqBean.ip = ip == null ? NetWorkUtils.getIPAddress() : ip;
            // A time of 0, which is also the unset value, is replaced by the current millis.
            reqBean.time = time == 0 ? System.currentTimeMillis() : time;
            // user_id is whatever NetLibConfig.paramMap holds under "user_id" when build runs. It
            // cannot be set through the builder.
            reqBean.user_id = NetLibConfig.paramMap.get("user_id");

            reqBean.type = type;
            reqBean.error_code = errorCode;
            reqBean.method = method;
            reqBean.error_message = errorMessage;
            reqBean.live_id = liveId;

            // For example, extra "a" gives "a;sysVersion:V;sysModel:M;BUILD_TYPE:B". An empty or
            // null extra makes the string start at sysVersion, with no leading separator.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(extra)) {
                sb.append(extra).append(";");
            }
            sb.append("sysVersion:" + NetWorkUtils.getSystemVersion()).append(";");
            sb.append("sysModel:" + NetWorkUtils.getSystemModel()).append(";");
            sb.append("BUILD_TYPE:" + NetLibConfig.paramMap.get("BUILD_TYPE"));
            reqBean.extra = sb.toString();

            // Each build creates a new bean, so one Builder can produce several independent
            // actions.
            ErrorCollectAction collectAction = new ErrorCollectAction();
            collectAction.errorReqBean = reqBean;
            return collectAction;
        }
    }
}
