/*
 * Drives the broadcaster side of a live session on the NIM AVChat RTC SDK, as one lazily created
 * shared instance. initClient enables RTC, sets up camera capture and video when type is 1,
 * applies live-mode, recording, audio and orientation parameters, then asynchronously creates a
 * room keyed by liveConfig.chatSessionId. Only when that succeeds does startPush set the push URL
 * and join the room, then turn on the speaker for audio or bind local preview for video. A state
 * observer registered in initClient passes remote joins and leaves to the registered callback, one
 * user at a time, gated by isUserJoined. releaseClient leaves the room, tears down video and the
 * observer, disables RTC and clears the callback and flag.
 */
package com.valrato.livesdk.masterlib;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatLiveCompositingLayout;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatTextureViewRenderer;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturerFactory;
import com.valrato.livesdk.common.AVChatStateObserverImpl;
import com.valrato.livesdk.common.IMInitConfig;
import com.valrato.livesdk.common.LiveConfig;
import com.valrato.livesdk.common.LiveLog;
import com.valrato.livesdk.common.YunXinIMHelper;
import com.valrato.netlib.collect.ErrorCollectAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 主播端：
 * 处理云信的连线观众
 * <p>
 */
public class YunXinRTCLiveMaster extends MasterBaseLive {
    /**
     * Log tag, e.g. "YunXinRTCLiveMaster/Live".
     */
    private static final String TAG = YunXinRTCLiveMaster.class.getSimpleName() + "/Live";

    /**
     * Assigned only in the video branch of initClient; switchCamera acts on it.
     */
    private AVChatCameraCapturer mVideoCapturer;
    /**
     * Every use checks for null, because releaseClient clears it while SDK callbacks can still
     * arrive afterwards.
     */
    private ILiveEventCallbacks liveEventCallback;
    /**
     * Taken from the first child of the ViewGroup given to initClient, and bound to local preview
     * once joinRoom2 succeeds.
     */
    private AVChatTextureViewRenderer videoRender;
    /**
     * True while a reported join has no reported leave yet, so the callback sees at most one
     * joined user at a time.
     */
    private boolean isUserJoined = false;

    /**
     * Private, so the only instance is the one from getInstance.
     */
    private YunXinRTCLiveMaster() {
    }

    /**
     * Registered at the end of initClient and unregistered in releaseClient; both overrides filter
     * SDK events through isUserJoined.
     */
    private AVChatStateObserverImpl avChatStateObserver = new AVChatStateObserverImpl() {
        @Override
        public void onUserLeave(final String account, int event) {
            LiveLog.d(TAG, "onUserLeave: ----- " + account + " ----- " + event);
            // A leave is passed on only after a join was passed on; a second leave, e.g. join A,
            // leave A, leave A, is dropped.
            if (isUserJoined) {
                if (liveEventCallback != null) {
                    liveEventCallback.onUserLeave(account, event);
                    // Cleared only when a callback was present, so with no callback the flag keeps
                    // its value.
                    isUserJoined = false;
                }
            }
        }

        @Override
        public void onUserJoined(String account) {
            // The base observer's own handling runs before the filtering below.
            super.onUserJoined(account);
            LiveLog.d(TAG, "onUserJoined: ----- " + account);
            // If A joins and then B joins while A is still flagged, only A is reported; B is not
            // reported even after A leaves.
            if (!isUserJoined) {
                if (liveEventCallback != null) {
                    liveEventCallback.onUserJoined(account);
                    isUserJoined = true;
                }
            }
        }
    };

    /**
     * sdk初始化
     */
    @Override
    protected void initInApp(Context context, IMInitConfig imInitConfig) {
        // Passes the IM config to the shared helper; the context argument is not used here.
        YunXinIMHelper.getInstance().initConfig(imInitConfig);
    }

    /**
     * 初始化直播
     */
    @Override
    public void initClient(Activity context, ViewGroup viewGroup, int type, final String playRtmp, final LiveConfig liveConfig) {

        // Kept on the inherited field so startPush, releaseClient and the SDK callbacks can read
        // chatSessionId and liveId later.
        this.liveConfig = liveConfig;
        // RTC is enabled first, before capture, video and parameters are set up on the manager.
        AVChatManager.getInstance().enableRtc();
        // 1 为视频直播，其余为音频直播
        if (type == 1) {
            LiveLog.d(TAG, "LiveType.VIDEO_TYPE");
            avChatType = AVChatType.VIDEO;
            // Requires the first child to be an AVChatTextureViewRenderer; any other view type
            // throws ClassCastException.
            videoRender = ((AVChatTextureViewRenderer) viewGroup.getChildAt(0));
            videoRender.setVisibility(View.VISIBLE);
            // 如果还要对编码、解码做特殊定制，可构造一个实现了 VideoCapturerFactory 的工厂实例，
            // 然后传入方法 AVChatManager.setupVideoCapturer()
            if (mVideoCapturer != null) {
                LiveLog.d(TAG, "mVideoCapturer != null");
                mVideoCapturer = null;
                mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
                AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);
            } else {
                LiveLog.d(TAG, "mVideoCapturer == null ");
                mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
                AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);
            }

            AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);
            // Video is enabled only after the capturer is in place.
            AVChatManager.getInstance().enableVideo();
        } else {
            LiveLog.d(TAG, "LiveType.AUDIO_TYPE");
            // Audio mode creates no capturer and leaves videoRender as it was.
            avChatType = AVChatType.AUDIO;
        }

        // 设置音视频通话的相关参数配置。
        AVChatParameters parameters = new AVChatParameters();

        // 下面是live直播的默认配置
        parameters.setBoolean(AVChatParameters.KEY_SESSION_LIVE_MODE, true);
        parameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        parameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE , "media_codec_software");
        parameters.setString(AVChatParameters.KEY_VIDEO_DECODER_MODE , "media_codec_auto");
        parameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 0);
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FRAME_RATE, 25);
        parameters.set(AVChatParameters.KEY_SESSION_LIVE_COMPOSITING_LAYOUT, new AVChatLiveCompositingLayout(0));
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 1);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_DEFAULT_FRONT_CAMERA, true);
        // 设置录制参数
        parameters.setBoolean(AVChatParameters.KEY_SERVER_LIVE_RECORD, true);
        parameters.setBoolean(AVChatParameters.KEY_SERVER_AUDIO_RECORD ,true);
        parameters.setBoolean(AVChatParameters.KEY_SERVER_VIDEO_RECORD ,true);
        parameters.setBoolean(AVChatParameters.KEY_SERVER_RECORD_SPEAKER, true);
        parameters.setInteger(AVChatParameters.KEY_SERVER_RECORD_MODE, 0);

        // 设置回音消除等SDK内部音频设置
        parameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER, "audio_effect_mode_sdk_builtin_priority");
        parameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR, "audio_effect_mode_sdk_builtin_priority");
        // 适配横竖屏
        int avChatVideoCaptureOrientation;
        // Read once at init: portrait gives 0 and any other orientation gives 1, and a later
        // rotation does not change it.
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            avChatVideoCaptureOrientation = 0;
        } else {
            avChatVideoCaptureOrientation = 1;
        }
        parameters.setInteger(AVChatParameters.KEY_VIDEO_CAPTURE_ORIENTATION, avChatVideoCaptureOrientation);

        // 建议渲染画面关闭距离感应状态
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_AUDIO_CALL_PROXIMITY, false);
        // The whole batch is applied before createRoom so the session is created with these
        // settings.
        AVChatManager.getInstance().setParameters(parameters);

        // Collects room, staff and session ids for the debug log; a JSONException is only printed.
        JSONObject liveObject = new JSONObject();
        try {
            liveObject.put("roomId", liveConfig.roomId);
            liveObject.put("staffId", liveConfig.liveId);
            liveObject.put("sessionId", liveConfig.chatSessionId);
            LiveLog.d(TAG, "liveObject.toString() ----- " + liveObject.toString() );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Asynchronous; pushing starts only from its onSuccess, so a failed create never reaches
        // joinRoom2.
        AVChatManager.getInstance().createRoom(liveConfig.chatSessionId,
                null, new AVChatCallback<AVChatChannelInfo>() {
                    @Override
                    public void onSuccess(AVChatChannelInfo data) {
                        LiveLog.d(TAG, "createRoom onSuccess: ----- " + liveConfig.chatSessionId );
                        startPush(playRtmp);
                    }

                    @Override
                    public void onFailed(int code) {
                        LiveLog.d(TAG, "createRoom onFailed: ----- " + code );
                        // The second argument 1 tags this error as coming from room creation;
                        // joinRoom2 failures are tagged 2.
                        if (liveEventCallback != null) {
                            liveEventCallback.onError(code, 1);
                        }

                        // Only SDK failure codes are sent to error collection; the method tag
                        // names the stage that failed.
                        new ErrorCollectAction.Builder()
                                .setType("yunxin")
                                .setErrorCode(code)
                                .setMethod("initClient:createRoom")
                                .setErrorMessage(null)
                                .setLiveId(liveConfig.liveId)
                                .setExtra(null)
                                .build()
                                .send();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LiveLog.d(TAG, "createRoom onException: ----- " + exception.getMessage() );
                        // An exception carries no SDK code, so -1 stands for it.
                        if (liveEventCallback != null) {
                            liveEventCallback.onError(-1, 1);
                        }
                    }
                });

        // The observer is configured and registered as soon as createRoom is issued, not from its
        // callback.
        avChatStateObserver.setLiveConfig(liveConfig);
        AVChatManager.getInstance().observeAVChatState(this.avChatStateObserver, true);
    }

    /**
     * 开始直播
     */
    @Override
    public void startPush(String playRtmp) {
        // The push URL is set before joinRoom2 so the join uses the URL given to initClient.
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_LIVE_URL, playRtmp);
        // Joins as audio or video according to avChatType chosen in initClient.
        AVChatManager.getInstance().joinRoom2(liveConfig.chatSessionId, avChatType, new AVChatCallback<AVChatData>() {
                @Override
                public void onSuccess(AVChatData data) {
                    LiveLog.d(TAG, "joinRoom2 onSuccess: ===== " + data.getChatType() + " ----- " + data.getChatId() );
                    if (liveEventCallback != null) {
                        liveEventCallback.onJoinRoomSuccess(liveConfig.chatSessionId, data.getChatId());
                    }

                    // Audio sessions route sound to the speaker; video sessions instead start
                    // local preview.
                    if (avChatType == AVChatType.AUDIO) {
                        AVChatManager.getInstance().setSpeaker(true);
                    } else {
                        // 先解除本地渲染，再绑定到 videoRender 并开始预览
                        AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
                        AVChatManager.getInstance().setupLocalVideoRender(videoRender, false, 2);

                        // Preview starts only after the render is bound to videoRender.
                        AVChatManager.getInstance().startVideoPreview();
                    }
                }

                @Override
                public void onFailed(int code) {
                    LiveLog.d(TAG, "joinRoom2 onFailed: ===== " + code );
                    if (liveEventCallback != null) {
                        liveEventCallback.onError(code, 2);
                    }

                    // Reported like the createRoom failure but tagged with this stage so the two
                    // can be told apart.
                    new ErrorCollectAction.Builder()
                            .setType("yunxin")
                            .setErrorCode(code)
                            .setMethod("startPush:joinRoom2")
                            .setErrorMessage(null)
                            .setLiveId(liveConfig.liveId)
                            .setExtra(null)
                            .build()
                            .send();
                }

                @Override
                public void onException(Throwable exception) {
                    LiveLog.d(TAG, "joinRoom2 onException: ===== " + exception.getMessage() );
                    if (liveEventCallback != null) {
                        liveEventCallback.onError(-1, 2);
                    }
                }
            });
    }

    /**
     * 释放直播
     */
    @Override
    public void releaseClient() {
        // leaveRoom2 is asynchronous. The video teardown, observer removal, disableRtc and field
        // resets below run right away, whether the leave then succeeds or not.
        AVChatManager.getInstance().leaveRoom2(liveConfig.chatSessionId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                LiveLog.d(TAG, "leaveRoom2 onSuccess" );
            }

            @Override
            public void onFailed(int code) {
                LiveLog.d(TAG, "leaveRoom2 onFailed ----- " + code );
                new ErrorCollectAction.Builder()
                        .setType("yunxin")
                        .setErrorCode(code)
                        .setMethod("releaseClient:leaveRoom2")
                        .setErrorMessage(null)
                        .setLiveId(liveConfig.liveId)
                        .setExtra(null)
                        .build()
                        .send();
            }

            @Override
            public void onException(Throwable exception) {
                LiveLog.d(TAG, "leaveRoom2 onException ----- " + exception.getMessage() );
            }
        });

        // The local video render, preview and capture are stopped before RTC is disabled.
        if (avChatType == AVChatType.VIDEO) {
            // Render index 2 matches the one used when binding preview in startPush.
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().disableVideo();
        }
        // Unregistered so SDK events after release no longer reach the observer or the cleared
        // callback.
        AVChatManager.getInstance().observeAVChatState(avChatStateObserver, false);
        // 销毁云信的rtc直播
        AVChatManager.getInstance().disableRtc();
        // Any late createRoom or joinRoom2 result after this finds no listener to notify.
        liveEventCallback = null;
        // Reset so the first join of the next session is reported.
        isUserJoined = false;
    }

    /**
     * 设置直播回调
     *
     * @param liveEventCallback
     */
    @Override
    public void setLiveEventCallback(ILiveEventCallbacks liveEventCallback) {
        // Replaces any earlier listener; releaseClient clears it, so it must be set again for each
        // session.
        this.liveEventCallback = liveEventCallback;
    }

    /**
     * 切换摄像头
     */
    @Override
    public void switchCamera() {
        // Uses the capturer created by a video initClient call.
        mVideoCapturer.switchCamera();
    }

    /**
     * 同意Rtc连线
     *
     * @param appointmentId 预约ID
     */
    @Override
    public void acceptRTCLine(String appointmentId) {

    }

    /**
     * 挂断电话
     */
    @Override
    public void hangUpRTCLine(String appointmentId) {

    }

    /**
     * 拒绝
     *
     * @param appointmentId 预约ID
     */
    @Override
    public void rejectRTCLine(String appointmentId) {

    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and class
     * initialisation makes that happen once.
     */
    private static class YunXinRTCLiveMasterHolder {
        private static YunXinRTCLiveMaster INSTANCE = new YunXinRTCLiveMaster();
    }

    /**
     * Always the same instance, so its fields carry over between sessions until releaseClient
     * resets them.
     */
    public static YunXinRTCLiveMaster getInstance() {
        return YunXinRTCLiveMasterHolder.INSTANCE;
    }

}
