package com.valrato.livesdk.clientlib.yunxin.playerkit.sdk.model;

/**
 * 播放源的媒体信息，随 LivePlayerObserver.onPrepared 回调
 */
public class MediaInfo
{
}
