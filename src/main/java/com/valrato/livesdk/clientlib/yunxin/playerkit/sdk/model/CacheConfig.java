/*
 * Pairs a cache on/off flag with a cache path, both set together by the constructor.
 */
package com.valrato.livesdk.clientlib.yunxin.playerkit.sdk.model;

public class CacheConfig
{
    public boolean isCache;
    public String  cachePath;

    public CacheConfig(boolean isCache, String cachePath)
    {
        this.isCache = isCache;
        this.cachePath = cachePath;
    }
}
