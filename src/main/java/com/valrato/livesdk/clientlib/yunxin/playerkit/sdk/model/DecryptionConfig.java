package com.valrato.livesdk.clientlib.yunxin.playerkit.sdk.model;

/**
 * 解密配置，见 DecryptionConfigCode.CODE_DECRYPTION_KEY
 */
public class DecryptionConfig
{
}
