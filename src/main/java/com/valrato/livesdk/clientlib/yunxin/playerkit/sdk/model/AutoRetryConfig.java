package com.valrato.livesdk.clientlib.yunxin.playerkit.sdk.model;

import com.netease.neliveplayer.sdk.model.NEAutoRetryConfig;

/**
 * 针对云信SDK的NEAutoRetryConfig，进行了继承封装
 */

public class AutoRetryConfig extends NEAutoRetryConfig
{

}
