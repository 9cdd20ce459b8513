/*
 * Contract for each host-side live engine: SDK setup, client setup on a view group, pushing to a
 * URL, release, camera switching and accepting, hanging up or rejecting RTC links.
 */
package com.valrato.livesdk.masterlib;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.valrato.livesdk.common.IMInitConfig;
import com.valrato.livesdk.common.LiveConfig;

/**
 * 主播端直播引擎的基类
 */
public abstract class MasterBaseLive {

    /**
     * Protected, so the engine subclasses can read and set the config and chat type themselves.
     */
    protected LiveConfig liveConfig;
    protected AVChatType avChatType;

    /**
     * sdk初始化
     */
    protected abstract void initInApp(Context context, IMInitConfig imInitConfig);

    /**
     * 初始化直播
     *
     * @param type     1 为视频直播，其余为音频直播
     * @param playRtmp 推流地址
     */
    public abstract void initClient(Activity context, ViewGroup viewGroup, int type, String playRtmp, LiveConfig liveConfig);

    /**
     * Takes the push URL again, separately from the one passed to initClient.
     */
    public abstract void startPush(String playRtmp);

    public abstract void releaseClient();

    public abstract void setLiveEventCallback(ILiveEventCallbacks liveEventCallback);

    public abstract void switchCamera();

    public abstract void acceptRTCLine(String appointmentId);

    public abstract void hangUpRTCLine(String appointmentId);

    public abstract void rejectRTCLine(String appointmentId);
}
