/*
 * Three int codes that choose how decryption settings take effect: none, through a callback, or
 * assigned directly.
 */
package com.valrato.livesdk.clientlib.yunxin.playerkit.sdk.constant;

/*
* 解密配置信息分为通过回调或直接赋值生效两种方式
* CODE_DECRYPTION_INFO表示通过回调获得解密配置后再设置给播放器
* CODE_DECRYPTION_KEY表示直接给"DataSourceConfig"对象的"decryptionConfig"赋值
*/
public interface DecryptionConfigCode
{
    int CODE_DECRYPTION_NONE = 0;
    int CODE_DECRYPTION_INFO = 1;
    int CODE_DECRYPTION_KEY = 2;
}
