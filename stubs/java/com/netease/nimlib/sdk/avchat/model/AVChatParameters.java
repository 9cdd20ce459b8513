// Stand-in for NetEase AVChat's parameter set (com.netease.nimlib.sdk.avchat.model.AVChatParameters):
// typed keys and the values set for them.
package com.netease.nimlib.sdk.avchat.model;

import java.util.HashMap;
import java.util.Map;

public class AVChatParameters {

    public static final Key<Boolean> KEY_SESSION_LIVE_MODE = new Key<>("session_live_mode");
    public static final Key<Boolean> KEY_VIDEO_ROTATE_IN_RENDING = new Key<>("video_rotate_in_rending");
    public static final Key<Boolean> KEY_VIDEO_DEFAULT_FRONT_CAMERA = new Key<>("video_default_front_camera");
    public static final Key<Boolean> KEY_SERVER_LIVE_RECORD = new Key<>("server_live_record");
    public static final Key<Boolean> KEY_SERVER_AUDIO_RECORD = new Key<>("server_audio_record");
    public static final Key<Boolean> KEY_SERVER_VIDEO_RECORD = new Key<>("server_video_record");
    public static final Key<Boolean> KEY_SERVER_RECORD_SPEAKER = new Key<>("server_record_speaker");
    public static final Key<Boolean> KEY_AUDIO_CALL_PROXIMITY = new Key<>("audio_call_proximity");
    public static final Key<Integer> KEY_SESSION_MULTI_MODE_USER_ROLE = new Key<>("session_multi_mode_user_role");
    public static final Key<Integer> KEY_VIDEO_QUALITY = new Key<>("video_quality");
    public static final Key<Integer> KEY_VIDEO_FRAME_RATE = new Key<>("video_frame_rate");
    public static final Key<Integer> KEY_VIDEO_FIXED_CROP_RATIO = new Key<>("video_fixed_crop_ratio");
    public static final Key<Integer> KEY_SERVER_RECORD_MODE = new Key<>("server_record_mode");
    public static final Key<Integer> KEY_VIDEO_CAPTURE_ORIENTATION = new Key<>("video_capture_orientation");
    public static final Key<String> KEY_VIDEO_ENCODER_MODE = new Key<>("video_encoder_mode");
    public static final Key<String> KEY_VIDEO_DECODER_MODE = new Key<>("video_decoder_mode");
    public static final Key<String> KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER = new Key<>("audio_effect_acoustic_echo_canceler");
    public static final Key<String> KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR = new Key<>("audio_effect_noise_suppressor");
    public static final Key<String> KEY_SESSION_LIVE_URL = new Key<>("session_live_url");
    public static final Key<AVChatLiveCompositingLayout> KEY_SESSION_LIVE_COMPOSITING_LAYOUT =
            new Key<>("session_live_compositing_layout");

    private final Map<String, Object> values = new HashMap<>();

    public void setBoolean(Key<Boolean> key, boolean value) {
        set(key, value);
    }

    public void setInteger(Key<Integer> key, int value) {
        set(key, value);
    }

    public void setString(Key<String> key, String value) {
        set(key, value);
    }

    public <T> void set(Key<T> key, T value) {
        values.put(key.name, value);
    }

    public static final class Key<T> {
        final String name;

        Key(String name) {
            this.name = name;
        }
    }
}
