/*
 * Groups cache and decryption settings; both fields stay null until assigned.
 */
package com.valrato.livesdk.clientlib.yunxin.playerkit.sdk.model;

public class DataSourceConfig
{
    public CacheConfig cacheConfig;

    public DecryptionConfig decryptionConfig;
}
