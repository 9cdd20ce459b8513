/*
 * Obtains, stores and reuses the secret used to sign requests, and builds the signed parameter
 * map. init requests a secret from appInit only while SharedPreferences hold none, and saves a
 * non-empty reply both to SpUtils and to the static tarotSecret. getApiKey creates a random key
 * once and persists it. getSecret prefers tarotSecret, then the stored value, then a digest of
 * SECRET_DEFAULT. newVerifyParam hashes the key, a millisecond timestamp and the secret, so until
 * init's reply is stored, hashes use the default digest.
 */
package com.valrato.netlib.business.verify;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;
import com.valrato.netlib.NetLibConfig;
import com.valrato.netlib.business.bean.AppInitReqBean;
import com.valrato.netlib.business.bean.InitBean;
import com.valrato.netlib.net.IRetrofitService;
import com.valrato.netlib.net.retrofit.RetrofitUtil;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.netlib.net.retrofit.subscriber.CommonSubscriber;
import com.valrato.netlib.net.retrofit.subscriber.SchedulersCompat;
import com.valrato.toollib.android.util.Log;
import com.valrato.toollib.android.util.MD5;
import com.valrato.toollib.android.util.SpUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
* 1. 初始化接口。
 * 1）传入设备Token和预置属性，返回secret。
*/
public class AppInit {
    /**
     * This value is never used raw: it always passes through MD5.md5AndSha first, both in
     * getSecret and in newVerifyParam.
     */
    public static final String SECRET_DEFAULT = "YOUR_DEFAULT_SECRET";
    public static final String APIKEY_RANDOM = "Android::Apikey::android";
    /**
     * SECRET and APIKEY are SpUtils keys. APIKEY, SEED, HASH and DOWNLOADCHANNEL are also the keys
     * of the map that newVerifyParam returns.
     */
    public static final String SECRET = "secret";
    public static final String APIKEY = "api_key";
    public static final String HASH = "hash";
    public static final String SEED = "seed";
    public static final String DOWNLOADCHANNEL = "downloadChannel";
    public static final String AGENT = "agent";
    public static final String TAROT_AGENT = "android";
    /**
     * This is an in-memory cache filled by init's onNext or by the first getSecret call, and
     * nothing here clears it.
     */
    public static String tarotSecret;

    public static void init(Context context, String deviceTokens, String presetProperties) {
        Log.V("AppInit init");
        String secret = SpUtils.getSpValue(context, SECRET, "");
        // Once a secret is stored, init makes no request. While none is stored, every call sends
        // appInit again.
        if (!TextUtils.isEmpty(secret)) {
            return;
        }
        Log.V("AppInit init isEmpty, need call appInit");
        IRetrofitService iService = RetrofitUtil.INSTANCE.getService();

        AppInitReqBean reqBean = new AppInitReqBean();
        reqBean.device_tokens = deviceTokens;
        reqBean.presetProperties = presetProperties;
        iService.appInit(reqBean).compose(SchedulersCompat.applyBackSchedulers()).subscribe(
                new CommonSubscriber<>(new WeakReference<Context>(context), new OnSubscriberNextListener<InitBean>() {
                    @Override
                    public void onNext(InitBean respBean) {
                        Log.V("init onNext secret received= " + !TextUtils.isEmpty(respBean.secret));
                        // An empty secret in the reply leaves preferences empty, so the next init
                        // call retries. The reply's code and message are logged.
                        if (!TextUtils.isEmpty(respBean.secret)) {
                            SpUtils.putSpValue(context, SECRET, respBean.secret);
                            tarotSecret = respBean.secret;
                        } else {
                            Log.E("init onNext code= " + respBean.code + " message= " + respBean.message);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        Log.E("init onFailure msg= " + msg);
                    }
                }));
    }

    /**
     * The first call hashes APIKEY_RANDOM plus a random double plus the current millis and
     * persists the result. Later calls return that stored value, so the key stays the same across
     * launches while the preferences survive.
     */
    public static String getApiKey(Context context) {
        String apiKey = SpUtils.getSpValue(context, APIKEY, "");
        if (TextUtils.isEmpty(apiKey)) {
            String md5Str = APIKEY_RANDOM + Math.random() + System
                    .currentTimeMillis();
            apiKey = MD5.md5AndSha(md5Str);
            SpUtils.putSpValue(context, APIKEY, apiKey);
        }
        return apiKey;
    }

    public static String getSecret(Context context) {
        if (!TextUtils.isEmpty(tarotSecret)) {
            return tarotSecret;
        }
        // The order is cache, then stored secret, then the default digest, which is logged as an
        // error.
        String secret = SpUtils.getSpValue(context, SECRET, "");
        if (TextUtils.isEmpty(secret)) {
            secret = MD5.md5AndSha(SECRET_DEFAULT);
            Log.E("getSecret", "secret is empty, use default");
        }
        // Even the default-derived value is cached, so later calls return it until init's onNext
        // overwrites tarotSecret.
        tarotSecret = secret;
        return secret;
    }

    /******************************************************
     *产出准入参数 map
     *seed=时间戳
     *hash = md5AndSha(getApiKey(context) + ":#:" + seed + ":&:" + 私钥)
     *参数 ——》
     *api_key
     *seed
     *hash
     *downloadChannel
     ***********************************************/
    public synchronized static HashMap newVerifyParam() {
        // Calls are serialized on the class. NetLibConfig.appContext must already be set, because
        // every read here goes through it.
        Context context = NetLibConfig.appContext;
        String secret = SpUtils.getSpValue(context, SECRET, "");
        // When no secret is stored, the default digest is used directly and getSecret is bypassed,
        // so any value in tarotSecret is ignored.
        boolean isInit = TextUtils.isEmpty(secret);
        Log.V("newVerifyParam isInit= " + isInit);

        // Worked example: with api key "k", seed 1000 and secret "s", the hash is
        // md5AndSha("k:#:1000:&:s").
        long seed = System.currentTimeMillis();
        String verifyHash;
        if (isInit) {
            verifyHash = MD5.md5AndSha(getApiKey(context) + ":#:" + seed + ":&:" + MD5.md5AndSha(SECRET_DEFAULT));
        } else {
            verifyHash = MD5.md5AndSha(getApiKey(context) + ":#:" + seed + ":&:" + getSecret(context));
        }
        HashMap map = new HashMap();
        // getApiKey is called again here. After the first call has persisted the key, it returns
        // that same stored value, so the map's api_key matches the one inside the hash.
        map.put(APIKEY, getApiKey(context));
        map.put(SEED, String.valueOf(seed));
        map.put(HASH, verifyHash);
        // The channel string comes from WalleChannelReader, read with the application context.
        map.put(DOWNLOADCHANNEL, WalleChannelReader.getChannel(context.getApplicationContext()));
        return map;
    }

    /**
     * Logs two hashes built from a fixed key and a fixed seed: one with the default digest and one
     * with the raw stored secret. It changes no state.
     */
    public static void test(Context context) {
        String hash = "YOUR_API_KEY" + ":#:" + "1553883130114" + ":&:" + MD5
                .md5AndSha(SECRET_DEFAULT);
        Log.D("test", "hash= " + MD5.md5AndSha(hash));

        String secret = SpUtils.getSpValue(context, SECRET, "");
        Log.D("test", "secret isEmpty= " + TextUtils.isEmpty(secret));

        hash = "YOUR_API_KEY" + ":#:" + "1553883130114" + ":&:" + secret;
        Log.D("test", "hash1= " + MD5.md5AndSha(hash));
    }
}
