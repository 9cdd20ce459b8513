package com.talmelia.app.modules.audio;

/**
 * 当前播放的音频信息（MediaRecorderHelper 持有，播放结束时清空）
 */
public class PlayInfo {
}
