/*
 * Singleton front for the host live engine. init picks an engine by provider code, attaches the
 * callbacks and then sets the engine up. switchCamera and releaseClient do nothing unless an
 * engine is held. Only provider code 1 has an engine; any other code is reported through onError.
 */
package com.valrato.livesdk.masterlib;

import android.app.Activity;
import android.view.ViewGroup;

import com.valrato.livesdk.common.LiveConfig;
import com.valrato.livesdk.common.LiveLog;

/**
 * 主播端：按服务器给的 third_service 选择直播引擎
 */
public class MasterLiveProxy {
    private static final String TAG = MasterLiveProxy.class.getSimpleName() + "/Live";

    /**
     * 云信
     */
    private static final int THIRD_SERVICE_YUNXIN = 1;

    private MasterBaseLive liveMaster;

    private MasterLiveProxy() {
    }

    /**
     * 初始化并开始直播
     *
     * @param thirdService 直播服务商
     * @param type         1 为视频直播，其余为音频直播
     * @param videoData    推流地址
     */
    public void init(Activity activity, int thirdService, int type, ViewGroup viewGroup,
                     ILiveEventCallbacks liveEventCallbacks, String videoData, LiveConfig liveConfig) {
        LiveLog.d(TAG, "init thirdService= " + thirdService + " type= " + type);
        // For example, thirdService 2 calls onError(2, 0), with the provider code in the sdkCode
        // slot and method id 0, and returns before any engine is set up.
        if (thirdService == THIRD_SERVICE_YUNXIN) {
            liveMaster = YunXinRTCLiveMaster.getInstance();
        } else {
            // 没有这个服务商的直播引擎
            liveEventCallbacks.onError(thirdService, 0);
            return;
        }
        // The callback is attached before initClient, so events raised during setup already reach
        // the caller.
        liveMaster.setLiveEventCallback(liveEventCallbacks);
        liveMaster.initClient(activity, viewGroup, type, videoData, liveConfig);
    }

    public void switchCamera() {
        if (liveMaster != null) {
            liveMaster.switchCamera();
        }
    }

    public void releaseClient() {
        if (liveMaster != null) {
            liveMaster.releaseClient();
            // Nulling the field turns later releaseClient and switchCamera calls into no-ops until
            // init runs again.
            liveMaster = null;
        }
    }

    private static class MasterLiveProxyHolder {
        private static MasterLiveProxy INSTANCE = new MasterLiveProxy();
    }

    public static MasterLiveProxy getInstance() {
        return MasterLiveProxyHolder.INSTANCE;
    }
}
