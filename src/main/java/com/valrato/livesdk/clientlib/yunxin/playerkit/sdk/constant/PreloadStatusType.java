/*
 * Holds three int fields set to 0, 1 and 2, labelled wait, running and complete.
 */
package com.valrato.livesdk.clientlib.yunxin.playerkit.sdk.constant;

public class PreloadStatusType
{
    /**
     * 准备下载
     */
    int WAIT    = 0;

    /**
     * 下载中
     */
    int RUNNING = 1;

    /**
     * 下载完成
     */
    int COMPLETE= 2;
}
