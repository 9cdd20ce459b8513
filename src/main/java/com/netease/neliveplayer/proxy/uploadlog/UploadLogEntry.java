/*
 * Plain data row for one upload_log table record, read and written by the store.
 */
package com.netease.neliveplayer.proxy.uploadlog;

public class UploadLogEntry {
    public int id;
    public String sdkInfo;
    public String sdkLog;
    public int status;
    public String createTime;
}
